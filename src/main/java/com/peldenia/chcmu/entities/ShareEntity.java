package com.peldenia.chcmu.entities;

public class ShareEntity {
    private String title;
    private String content;
    private String url;
    private String photo;
    private String briefinfo;
    private String symptom;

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

    public String getBriefinfo() {
        return briefinfo;
    }

    public String getSymptom() {
        return symptom;
    }
}
