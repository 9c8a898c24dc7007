/*
 * Holds a group id, a group name and a count, all as strings; only setters exist, so nothing in
 * the class reads the values back.
 */
package com.peldenia.chcmu.entities.patient;

public class DiseaseCountEntity {
    private String gId;
    private String gName;
    private String count;

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
