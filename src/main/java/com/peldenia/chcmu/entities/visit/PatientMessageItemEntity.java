/*
 * Carries one patient conversation entry: order, patient, timing, chat-preview and group fields.
 * All are plain strings except the unread count, the last-chat timestamp and the sort key. Apart
 * from getCatalogcode, which maps null or empty to "", every accessor passes values through
 * unchanged. compareTo orders entries by sorttag alone, largest first, so sorting a list by
 * natural order puts the highest sort key at the top and ignores every other field.
 */
package com.peldenia.chcmu.entities.visit;

import android.text.TextUtils;

public class PatientMessageItemEntity  implements Comparable<PatientMessageItemEntity>{
    private String date;
    private String orderstatus;
    private String orderid;
    private String patientphoto;
    private String patientname;
    private String talktime;
    private String patientage;
    private String patientsex;
    private String patientid;
    private String status;
    private String agentid;
    private String starttime;
    private String endtime;
    private String intendtime;
    private String ischat;
    private String lastChatTime;
    private String lastChatInfo;
    /**
     * This field is a primitive int, so an entry never given a count reads 0 rather than null.
     */
    private int unreadNumber;
    private String serviceTimeLeft;//服务的剩余时间
    /**
     * This field is a long, unlike the string lastChatTime beside it; nothing in this class keeps
     * the two in step.
     */
    private long lastChatTimestamp;
    private String servicedetailid;//随访服务信息ID
    private String catalogcode;//套餐类型
    private String appointmenttime;
    private String serviceorderid;
    private String ordertime;

    private String suserid;
    private String iscreatebyself;
    private String reservationtime;
    private String servicestarttime;//开始服务时间
    /**
     * compareTo reads this field and no other. It defaults to 0, so entries never given a value
     * tie with each other and sort after any entry with a positive tag.
     */
    private long sorttag;
    private String url;
    private String groupid;
    private String hostuserid;
    private String prompt;


    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getIntendtime() {
        return intendtime;
    }

    public void setIntendtime(String intendtime) {
        this.intendtime = intendtime;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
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

    public String getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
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

    public String getPatientage() {
        return patientage;
    }

    public void setPatientage(String patientage) {
        this.patientage = patientage;
    }

    public String getPatientsex() {
        return patientsex;
    }

    public void setPatientsex(String patientsex) {
        this.patientsex = patientsex;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIschat() {
        return ischat;
    }

    public void setIschat(String ischat) {
        this.ischat = ischat;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }

    public void setLastChatTime(String lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public String getLastChatInfo() {
        return lastChatInfo;
    }

    public void setLastChatInfo(String lastChatInfo) {
        this.lastChatInfo = lastChatInfo;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public String getServiceTimeLeft() {
        return serviceTimeLeft;
    }

    public void setServiceTimeLeft(String serviceTimeLeft) {
        this.serviceTimeLeft = serviceTimeLeft;
    }

    public long getLastChatTimestamp() {
        return lastChatTimestamp;
    }

    public void setLastChatTimestamp(long lastChatTimestamp) {
        this.lastChatTimestamp = lastChatTimestamp;
    }

    public String getCatalogcode() {
        // Callers get "" instead of null, so they can compare or display the code without a null
        // check; both null and an empty string come back as "".
        return TextUtils.isEmpty(catalogcode) ? "" : catalogcode;
    }

    public void setCatalogcode(String catalogcode) {
        this.catalogcode = catalogcode;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getServiceorderid() {
        return serviceorderid;
    }

    public void setServiceorderid(String serviceorderid) {
        this.serviceorderid = serviceorderid;
    }

    public String getAppointmenttime() {
        return appointmenttime;
    }

    public void setAppointmenttime(String appointmenttime) {
        this.appointmenttime = appointmenttime;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getSuserid() {
        return suserid;
    }

    public void setSuserid(String suserid) {
        this.suserid = suserid;
    }

    public String getIscreatebyself() {
        return iscreatebyself;
    }

    public void setIscreatebyself(String iscreatebyself) {
        this.iscreatebyself = iscreatebyself;
    }

    public String getReservationtime() {
        return reservationtime;
    }

    public void setReservationtime(String reservationtime) {
        this.reservationtime = reservationtime;
    }

    public String getServicestarttime() {
        return servicestarttime;
    }

    public void setServicestarttime(String servicestarttime) {
        this.servicestarttime = servicestarttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getHostuserid() {
        return hostuserid;
    }

    public void setHostuserid(String hostuserid) {
        this.hostuserid = hostuserid;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public long getSorttag() {
        return sorttag;
    }

    public void setSorttag(long sorttag) {
        this.sorttag = sorttag;
    }

    @Override
    public int compareTo(PatientMessageItemEntity o) {
        // Starts at -1, so a null argument leaves it unchanged and this entry is reported as
        // sorting before the null one.
        int value = -1;
        // The null check guards the field reads below, which would otherwise throw
        // NullPointerException.
        if (o!=null){
            // Equal tags give 0, so a stable sort such as Collections.sort keeps their existing
            // order.
            if (this.sorttag == o.sorttag){
                value = 0;
            }else if(this.sorttag > o.sorttag){
                value = -1;
            }else if(this.sorttag <= o.sorttag){
                value = 1;
            }
        }
        return value;
    }
}
