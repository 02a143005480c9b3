/*
 * Read-only holder of an episode's id, number, title, video URL and thumbnail; with no constructor
 * or setter, fields keep their defaults unless filled reflectively.
 */
package com.telbedor.app.model;

public class Episode {
    private int id;
    private int episode_number;
    private String title;
    private String video_url;
    private String thumbnail;

    public int getId() { return id; }
    public int getEpisode_number() { return episode_number; }
    public String getTitle() { return title; }
    public String getVideo_url() { return video_url; }
    public String getThumbnail() { return thumbnail; }
}
