/*
 * Read-only holder for a video result: success flag, message and a nested EpisodeVideo with id,
 * number, title and video URL. EpisodeVideo is static, so it needs no enclosing VideoResponse
 * instance.
 */
package com.telbedor.app.model;

public class VideoResponse {
    private boolean success;
    private String message;
    private EpisodeVideo episode;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public EpisodeVideo getEpisode() { return episode; }

    public static class EpisodeVideo {
        private int id;
        private int episode_number;
        private String title;
        private String video_url;

        public int getId() { return id; }
        public int getEpisode_number() { return episode_number; }
        public String getTitle() { return title; }
        public String getVideo_url() { return video_url; }
    }
}
