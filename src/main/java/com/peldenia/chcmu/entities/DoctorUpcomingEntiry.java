/*
 * Holds one upcoming order row for a doctor: order and service detail ids, a code, agent and
 * patient ids, patient name, photo, sex and age, a date, a status, a current time and two flags.
 * Every field is a string, including age, times and flags, so any comparison or arithmetic needs
 * parsing first. Every field except iscreatebyself has both a getter and a setter, so callers can
 * fill or patch the row one field at a time.
 */
package com.peldenia.chcmu.entities;

public class DoctorUpcomingEntiry {
    private String orderid;
    private String servicedetailid;
    private String code;
    private String agentid;
    private String patientid;
    private String patientname;
    private String patientphoto;
    private String patientsex;
    private String patientage;
    private String date;
    private String status;
    /**
     * The currenttime field sits beside date as a separate string. Nothing here relates the two or
     * checks their format.
     */
    private String currenttime;
    /**
     * Both flags are strings whose accepted values are not checked in this class. The
     * iscreatebyself flag has only a getter, so it is read-only here.
     */
    private String ischat;
    private String iscreatebyself;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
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

    public String getPatientphoto() {
        return patientphoto;
    }

    public void setPatientphoto(String patientphoto) {
        this.patientphoto = patientphoto;
    }

    public String getPatientsex() {
        return patientsex;
    }

    public void setPatientsex(String patientsex) {
        this.patientsex = patientsex;
    }

    public String getPatientage() {
        return patientage;
    }

    public void setPatientage(String patientage) {
        this.patientage = patientage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public String getIschat() {
        return ischat;
    }

    public void setIschat(String ischat) {
        this.ischat = ischat;
    }

    public String getIscreatebyself() {
        return iscreatebyself;
    }
}
