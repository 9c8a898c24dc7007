/*
 * Holds one consultation history row as a plain bean of string fields. Most getters turn a null or
 * empty field into "", so callers building Intent extras or labels get no null from them.
 * getServiceorderid and getCatalogcode return the stored value as is, null included.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;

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
     * Returned raw. The item click listener passes it to the phone and reservation detail screens.
     */
    public String getServiceorderid() {
        return this.serviceorderid;
    }

    public void setServiceorderid(String serviceorderid) {
        this.serviceorderid = serviceorderid;
    }

    @Override
    public String toString() {
        // Lists every field except serviceorderid and reads the fields directly, so unset values
        // print as null rather than the "" the getters give.
        return "ConsultListModel{rid='" + this.rid + '\'' + ", orderid='" + this.orderid + '\'' + ", agentid='" + this.agentid + '\'' + ", patientid='" + this.patientid + '\'' + ", patientname='" + this.patientname + '\'' + ", patientsex='" + this.patientsex + '\'' + ", patientage='" + this.patientage + '\'' + ", patientphoto='" + this.patientphoto + '\'' + ", iscommented='" + this.iscommented + '\'' + ", score='" + this.score + '\'' + ", iscreatebyself='" + this.iscreatebyself + '\'' + ", date='" + this.date + '\'' + ", time='" + this.time + '\'' + ", catalogcode='" + this.catalogcode + '\'' + '}';
    }

    public String getPatientname() {
        // TextUtils.isEmpty is true for both null and "", so null gives "", "" gives "", and "abc"
        // gives "abc". Whitespace-only text such as " " is kept.
        return TextUtils.isEmpty(this.patientname) ? "" : this.patientname;
    }

    public void setPatientname(String patientname) {
        // Setters store the value unchanged and the mapping to "" happens only on read. Setting
        // null and then calling the getter therefore yields "", while toString still shows null.
        this.patientname = patientname;
    }

    public String getOrderid() {
        return TextUtils.isEmpty(this.orderid) ? "" : this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getRid() {
        // This value is what the item click listener sends as arg_service_id.
        return TextUtils.isEmpty(this.rid) ? "" : this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAgentid() {
        return TextUtils.isEmpty(this.agentid) ? "" : this.agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getPatientid() {
        return TextUtils.isEmpty(this.patientid) ? "" : this.patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getPatientsex() {
        return TextUtils.isEmpty(this.patientsex) ? "" : this.patientsex;
    }

    public void setPatientsex(String patientsex) {
        this.patientsex = patientsex;
    }

    public String getPatientage() {
        // Age is kept as text and never parsed here, so any text that is set passes through
        // unchanged.
        return TextUtils.isEmpty(this.patientage) ? "" : this.patientage;
    }

    public void setPatientage(String patientage) {
        this.patientage = patientage;
    }

    public String getPatientphoto() {
        return TextUtils.isEmpty(this.patientphoto) ? "" : this.patientphoto;
    }

    public void setPatientphoto(String patientphoto) {
        this.patientphoto = patientphoto;
    }

    public String getIscommented() {
        return TextUtils.isEmpty(this.iscommented) ? "" : this.iscommented;
    }

    public void setIscommented(String iscommented) {
        this.iscommented = iscommented;
    }

    public String getScore() {
        return TextUtils.isEmpty(this.score) ? "" : this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIscreatebyself() {
        return TextUtils.isEmpty(this.iscreatebyself) ? "" : this.iscreatebyself;
    }

    public void setIscreatebyself(String iscreatebyself) {
        this.iscreatebyself = iscreatebyself;
    }

    public String getDate() {
        return TextUtils.isEmpty(this.date) ? "" : this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return TextUtils.isEmpty(this.time) ? "" : this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCatalogcode() {
        // Unlike most getters, this one can return null. Compare it with the literal first, as the
        // item click listener does, to avoid a NullPointerException.
        return this.catalogcode;
    }

    public void setCatalogcode(String catalogcode) {
        this.catalogcode = catalogcode;
    }
}
