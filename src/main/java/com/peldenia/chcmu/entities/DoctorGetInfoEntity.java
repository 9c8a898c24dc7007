/*
 * Extends the doctor list record with two more read-only strings, relaid and info.
 */
package com.peldenia.chcmu.entities;

public class DoctorGetInfoEntity extends DoctorListEntity {
    private String relaid;
    private String info;

    public String getRelaid() {
        return relaid;
    }

    public String getInfo() {
        return info;
    }
}
