package com.peldenia.chcmu.entities;

public class ClinicEvaluate {
    private String patient;
    private String score;
    private String date;
    private String content;

    public String getPatient() {
        return patient;
    }

    public String getScore() {
        return score;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
