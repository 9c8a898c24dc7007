/*
 * Holds one patient's profile as read-only strings, including ids, demographics, a diseases string
 * and several status flags, plus a list of Medicalrecords entries. The getter returns the stored
 * list itself, so changes made through it affect this object.
 */
package com.peldenia.chcmu.entities;

import java.util.List;

public class PatientInfoItemEntity {
    private String rid;
    private String relaid;
    private String agentid;
    private String name;
    private String sex;
    private String age;
    private String photo;
    /**
     * Diseases is one string rather than a list, so the caller must split it to get separate
     * items.
     */
    private String diseases;
    private String isarranged;
    private String flowupid;
    private String hasservice;
    private String url;
    private List<Medicalrecords> medicalrecords;

    public String getRid() {
        return rid;
    }

    public String getRelaid() {
        return relaid;
    }

    public String getAgentid() {
        return agentid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDiseases() {
        return diseases;
    }

    public String getIsarranged() {
        return isarranged;
    }

    public String getFlowupid() {
        return flowupid;
    }

    public String getHasservice() {
        return hasservice;
    }

    public String getUrl() {
        return url;
    }

    public List<Medicalrecords> getMedicalrecords() {
        return medicalrecords;
    }
}
