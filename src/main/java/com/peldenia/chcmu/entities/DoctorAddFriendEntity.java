/*
 * Holds read-only strings for one doctor entry: ids, name, photo and hospital name. Only getters
 * exist, so the fields stay null unless filled by reflection.
 */
package com.peldenia.chcmu.entities;

public class DoctorAddFriendEntity {
    private String rid;
    private String relaid;
    private String doctoruserid;
    private String name;
    private String photo;
    private String hospname;

    public String getRid() {
        return rid;
    }

    public String getRelaid() {
        return relaid;
    }

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getHospname() {
        return hospname;
    }
}
