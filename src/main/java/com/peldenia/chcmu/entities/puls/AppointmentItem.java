/*
 * Appointment record of eleven string fields, reachable both as public fields and through getters
 * and setters, that an Android component can pass on as a Parcelable. writeToParcel and the Parcel
 * constructor handle the fields in the same fixed order, and AppointmentItemCreator calls that
 * constructor to rebuild an item. No field is checked or converted here.
 */
package com.peldenia.chcmu.entities.puls;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentItem implements Parcelable {
    public String rowid;//预约编号
    public String agentid;//订购受理人
    public String patientid;//患者ID
    public String personname;//受邀者姓名
    public String personage;//受邀者年龄
    public String reserveaddrid;//医生的龙脉圈id
    public String persongender;//性别
    public String reservedate;//预约日期
    public String reserveinterval;//预约时间区间
    public String reserveaddr;//预约地址
    public String status;// 申请状态 1：申请中 2：已签约 3:已完成 4已取消  10：待接收 11：已拒绝 12：已接受 --enum

    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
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

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getPersonage() {
        return personage;
    }

    public void setPersonage(String personage) {
        this.personage = personage;
    }

    public String getReservedate() {
        return reservedate;
    }

    public void setReservedate(String reservedate) {
        this.reservedate = reservedate;
    }

    public String getReserveinterval() {
        return reserveinterval;
    }

    public void setReserveinterval(String reserveinterval) {
        this.reserveinterval = reserveinterval;
    }

    public String getReserveaddr() {
        return reserveaddr;
    }

    public void setReserveaddr(String reserveaddr) {
        this.reserveaddr = reserveaddr;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Takes the status code as text, so callers compare it as a string such as "2", not as an int.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPersongender() {
        return persongender;
    }

    public void setPersongender(String persongender) {
        this.persongender = persongender;
    }

    public String getReserveaddrid() {
        return reserveaddrid;
    }

    public void setReserveaddrid(String reserveaddrid) {
        this.reserveaddrid = reserveaddrid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rowid);
        dest.writeString(this.agentid);
        dest.writeString(this.patientid);
        dest.writeString(this.personname);
        dest.writeString(this.personage);
        dest.writeString(this.reserveaddrid);
        dest.writeString(this.persongender);
        dest.writeString(this.reservedate);
        dest.writeString(this.reserveinterval);
        dest.writeString(this.reserveaddr);
        dest.writeString(this.status);
    }

    /**
     * Leaves every field null, to be filled through the setters or the public fields.
     */
    public AppointmentItem() {
    }

    /**
     * Mirrors the order of writeToParcel; strings written there as null come back as null.
     */
    protected AppointmentItem(Parcel in) {
        this.rowid = in.readString();
        this.agentid = in.readString();
        this.patientid = in.readString();
        this.personname = in.readString();
        this.personage = in.readString();
        this.reserveaddrid = in.readString();
        this.persongender = in.readString();
        this.reservedate = in.readString();
        this.reserveinterval = in.readString();
        this.reserveaddr = in.readString();
        this.status = in.readString();
    }

    /**
     * Used by the Parcelable framework to rebuild items; the work is done in
     * AppointmentItemCreator.
     */
    public static final Creator<AppointmentItem> CREATOR = new AppointmentItemCreator();

    @Override
    public String toString() {
        return "AppointmentItem{" +
                "rowid='" + rowid + '\'' +
                ", agentid='" + agentid + '\'' +
                ", patientid='" + patientid + '\'' +
                ", personname='" + personname + '\'' +
                ", personage='" + personage + '\'' +
                ", reserveaddrid='" + reserveaddrid + '\'' +
                ", persongender='" + persongender + '\'' +
                ", reservedate='" + reservedate + '\'' +
                ", reserveinterval='" + reserveinterval + '\'' +
                ", reserveaddr='" + reserveaddr + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
