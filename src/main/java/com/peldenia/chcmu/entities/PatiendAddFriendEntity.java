/*
 * Holds read-only strings for one patient entry: rid, patient id, relaid, name, photo, sex and
 * age. Age is a string, so any numeric use needs parsing.
 */
package com.peldenia.chcmu.entities;

public class PatiendAddFriendEntity {
    private String rid;
    private String patientid;
    private String relaid;
    private String name;
    private String photo;
    private String sex;
    private String age;

    public String getRid() {
        return rid;
    }

    public String getPatientid() {
        return patientid;
    }

    public String getRelaid() {
        return relaid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }
}
