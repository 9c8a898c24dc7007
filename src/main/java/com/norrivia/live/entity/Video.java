package com.norrivia.live.entity;

/**
 * One row of a label's video list.
 */
public class Video {

    private long id;
    private String title;
    private String coverUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
