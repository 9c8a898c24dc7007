package com.peldenia.chcmu.entities;

import java.util.List;

public class ClinicInfoEntity {
    private String rid;
    private String name;
    private String title;
    private String hospital;
    private String dept;
    private String photo;
    private String info;
    private String goodat;
    private String patientnum;
    private String servicecount;
    private String score;
    private List<Object> services;
    private Comment comment;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDept() {
        return dept;
    }

    public String getPhoto() {
        return photo;
    }

    public String getInfo() {
        return info;
    }

    public String getGoodat() {
        return goodat;
    }

    public String getPatientnum() {
        return patientnum;
    }

    public String getServicecount() {
        return servicecount;
    }

    public String getScore() {
        return score;
    }

    public List<Object> getServices() {
        return services;
    }

    public Comment getComment() {
        return comment;
    }
}
