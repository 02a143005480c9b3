package com.telbedor.app.model;

/**
 * One catalogue entry as cartoons.php sends it. There are no setters, so unset fields stay 0 or
 * null.
 */
public class Cartoon {
    private int id;
    private String title;
    private String image;
    private int category_id;
    private String category_name;
    private int episodes_count;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public int getCategory_id() { return category_id; }
    public String getCategory_name() { return category_name; }
    public int getEpisodes_count() { return episodes_count; }
}
