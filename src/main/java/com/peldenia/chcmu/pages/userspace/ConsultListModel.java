package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;

/**
 * One row of the consult history list. Most getters return "" for null or empty values.
 * serviceorderid and catalogcode are returned as stored and can be null.
 */
public class ConsultListModel {
    private String agentid;
    private String catalogcode;
    private String date;
    private String iscommented;
    private String iscreatebyself;
    private String orderid;
    private String patientage;
    private String patientid;
    private String patientname;
    private String patientphoto;
    private String patientsex;
    private String rid;
    private String score;
    private String serviceorderid;
    private String time;

    /**
     * Returned as stored, without the empty-to-"" mapping that most getters apply.
     */
    public String getServiceorderid() {
        return this.serviceorderid;
    }

    public void setServiceorderid(String str) {
        this.serviceorderid = str;
    }

    @Override
    public String toString() {
        // Lists every field except serviceorderid. It reads the raw fields, so unset values print
        // as null.
        return "ConsultListModel{rid='" + this.rid + '\'' + ", orderid='" + this.orderid + '\'' + ", agentid='" + this.agentid + '\'' + ", patientid='" + this.patientid + '\'' + ", patientname='" + this.patientname + '\'' + ", patientsex='" + this.patientsex + '\'' + ", patientage='" + this.patientage + '\'' + ", patientphoto='" + this.patientphoto + '\'' + ", iscommented='" + this.iscommented + '\'' + ", score='" + this.score + '\'' + ", iscreatebyself='" + this.iscreatebyself + '\'' + ", date='" + this.date + '\'' + ", time='" + this.time + '\'' + ", catalogcode='" + this.catalogcode + '\'' + '}';
    }

    public String getPatientname() {
        // A null or empty name becomes "", so callers never get null from this getter.
        return TextUtils.isEmpty(this.patientname) ? "" : this.patientname;
    }

    public void setPatientname(String str) {
        this.patientname = str;
    }

    public String getOrderid() {
        return TextUtils.isEmpty(this.orderid) ? "" : this.orderid;
    }

    public void setOrderid(String str) {
        this.orderid = str;
    }

    public String getRid() {
        return TextUtils.isEmpty(this.rid) ? "" : this.rid;
    }

    public void setRid(String str) {
        this.rid = str;
    }

    public String getAgentid() {
        return TextUtils.isEmpty(this.agentid) ? "" : this.agentid;
    }

    public void setAgentid(String str) {
        this.agentid = str;
    }

    public String getPatientid() {
        return TextUtils.isEmpty(this.patientid) ? "" : this.patientid;
    }

    public void setPatientid(String str) {
        this.patientid = str;
    }

    public String getPatientsex() {
        return TextUtils.isEmpty(this.patientsex) ? "" : this.patientsex;
    }

    public void setPatientsex(String str) {
        this.patientsex = str;
    }

    public String getPatientage() {
        return TextUtils.isEmpty(this.patientage) ? "" : this.patientage;
    }

    public void setPatientage(String str) {
        this.patientage = str;
    }

    public String getPatientphoto() {
        return TextUtils.isEmpty(this.patientphoto) ? "" : this.patientphoto;
    }

    public void setPatientphoto(String str) {
        this.patientphoto = str;
    }

    public String getIscommented() {
        return TextUtils.isEmpty(this.iscommented) ? "" : this.iscommented;
    }

    public void setIscommented(String str) {
        this.iscommented = str;
    }

    public String getScore() {
        return TextUtils.isEmpty(this.score) ? "" : this.score;
    }

    public void setScore(String str) {
        this.score = str;
    }

    public String getIscreatebyself() {
        return TextUtils.isEmpty(this.iscreatebyself) ? "" : this.iscreatebyself;
    }

    public void setIscreatebyself(String str) {
        this.iscreatebyself = str;
    }

    public String getDate() {
        return TextUtils.isEmpty(this.date) ? "" : this.date;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public String getTime() {
        return TextUtils.isEmpty(this.time) ? "" : this.time;
    }

    public void setTime(String str) {
        this.time = str;
    }

    /**
     * Returned as stored, so it may be null. Callers that call equals on the result depend on it
     * being set.
     */
    public String getCatalogcode() {
        return this.catalogcode;
    }

    public void setCatalogcode(String str) {
        this.catalogcode = str;
    }
}
