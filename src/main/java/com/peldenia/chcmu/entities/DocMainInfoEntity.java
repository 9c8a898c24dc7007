/*
 * Holds a doctor's main profile record as strings, including several status values kept as text
 * rather than parsed numbers or booleans. Only uid, userid, status and incomestatus have setters.
 * The other fields are read-only here and stay null unless filled by reflection.
 */
package com.peldenia.chcmu.entities;

public class DocMainInfoEntity {
    private String uid;
    private String userid;
    private String name;
    private String headphoto;
    /**
     * Status values are raw strings, so any check must compare string values, not numbers.
     */
    private String status;
    private String isregister;
    private String doctornum;
    private String deptname;
    private String depttypeid;
    private String incomestatus;
    private String servicestatus;
    private String freeclinicstatus;
    private String diseasestatus;

    public String getUid() {
        return uid;
    }

    /**
     * Uid is one of four setters, so callers can change identity and status values locally without
     * touching the rest of the record.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsregister() {
        return isregister;
    }

    public String getDoctornum() {
        return doctornum;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getDepttypeid() {
        return depttypeid;
    }

    public String getIncomestatus() {
        return incomestatus;
    }

    public void setIncomestatus(String incomestatus) {
        this.incomestatus = incomestatus;
    }

    public String getServicestatus() {
        return servicestatus;
    }

    public String getFreeclinicstatus() {
        return freeclinicstatus;
    }

    public String getDiseasestatus() {
        return diseasestatus;
    }
}
