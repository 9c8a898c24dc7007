/*
 * Holds the four read-only strings title, content, url and photo, and is the superclass that
 * ShareEntity builds on.
 */
package com.peldenia.chcmu.entities;

public class ShareInfoEntity {
    private String title;
    private String content;
    private String url;
    private String photo;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPhoto() {
        return photo;
    }
}
