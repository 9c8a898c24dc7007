/*
 * Holds a hospital id and name with setters, plus a read-only list typed as Object.
 */
package com.peldenia.chcmu.entities;

import java.util.List;

public class HosptailListEntity {
    private String hospitalId;
    private String hospitalName;
    /**
     * Elements are untyped Objects, so callers must cast or inspect each one. The getter returns
     * the stored list itself.
     */
    private List<Object> officelist;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public List<Object> getOfficelist() {
        return officelist;
    }
}
