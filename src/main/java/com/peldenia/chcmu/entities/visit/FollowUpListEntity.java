/*
 * Holds one row of a follow-up list: the patient, the current step and its date, the plan name, an
 * exception flag, a status and a link. It implements Serializable, so a whole row can go through
 * Java serialization, for example as an Intent extra. Every field is a String, so flags and dates
 * stay text and are never parsed here.
 */
package com.peldenia.chcmu.entities.visit;

import java.io.Serializable;

/**
 * Each setter only assigns its field, with no check, so an empty or null value is stored as given.
 */
public class FollowUpListEntity implements Serializable {
    private String rid;
    private String patientid;
    private String patientname;
    private String agentid;
    private String headphoto;
    private String stepname;
    private String stepdate;
    private String followupname;
    private String isexception;
    /**
     * Unlike the other fields, status has a getter but no setter, so it keeps whatever value the
     * object was filled with.
     */
    private String status;
    private String url;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getStepname() {
        return stepname;
    }

    public void setStepname(String stepname) {
        this.stepname = stepname;
    }

    public String getStepdate() {
        return stepdate;
    }

    public void setStepdate(String stepdate) {
        this.stepdate = stepdate;
    }

    public String getFollowupname() {
        return followupname;
    }

    public void setFollowupname(String followupname) {
        this.followupname = followupname;
    }

    public String getIsexception() {
        return isexception;
    }

    public void setIsexception(String isexception) {
        this.isexception = isexception;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
