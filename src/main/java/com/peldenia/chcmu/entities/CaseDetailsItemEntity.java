package com.peldenia.chcmu.entities;

import java.io.Serializable;

public class CaseDetailsItemEntity implements Serializable {
    private String question;
    private String dept;
    private String hospital;
    private String time;
    private String[] photos;

    public String getQuestion() {
        return question;
    }

    public String getDept() {
        return dept;
    }

    public String getHospital() {
        return hospital;
    }

    public String getTime() {
        return time;
    }

    public String[] getPhotos() {
        return photos;
    }
}
