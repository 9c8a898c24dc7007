/*
 * Holds one record's time, department and hospital as read-only strings. PatientInfoItemEntity
 * keeps a list of these records.
 */
package com.peldenia.chcmu.entities;

public class Medicalrecords {
    private String time;
    private String dept;
    private String hospital;

    public String getTime() {
        return time;
    }

    public String getDept() {
        return dept;
    }

    public String getHospital() {
        return hospital;
    }
}
