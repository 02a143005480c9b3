package com.telbedor.app.model;

import java.util.List;

/**
 * The cartoon that cartoon.php sends: what the detail screen shows and the episode list. The
 * episodes list is null, not empty, when the reply has none.
 */
public class CartoonDetail {
    private String title;
    private String category_name;
    private String description;
    private String image;
    private List<Episode> episodes;

    public String getTitle() { return title; }
    public String getCategory_name() { return category_name; }
    public String getDescription() { return description; }
    public String getImage() { return image; }
    public List<Episode> getEpisodes() { return episodes; }
}
