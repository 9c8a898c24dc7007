/*
 * Carries one order before payment: identifiers, names, amounts, patient and doctor details, the
 * payment types on offer and an optional coupon. Every value is a String, or an array or list, and
 * no method parses or checks them; the class only stores, returns and prints them. Because it is
 * Serializable, it can be passed whole between components. The CouponEntity and PayTypeEntity
 * objects it holds are Serializable too.
 */
package com.peldenia.chcmu.pay.entities.order;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Keep
public class OrderInfoEntity implements Serializable{
    /**
     * Most String fields start as the empty string, so their getters return "" rather than null
     * until set. The fields servicedetailid, paytype, activities and ordertime start as null.
     */
    private String rid = "";
    private String orderno = "";
    private String ordername = "";
    private String totalamount = "";
    private String actualamout = "";
    private String payamount = "";
    private String[] servicedetailid;
    private String patientname = "";
    private String patientage = "";
    private String patientsex = "";
    private String doctoruserid = "";
    private String isfree = "";
    private List<PayTypeEntity> paytype;
    /**
     * This field is read and written through getCouponEntity and setCouponEntity, not through
     * accessors named after the field.
     */
    private CouponEntity activities;//活动
    private String ishideactivities ="";

    private String ordertime;

    public CouponEntity getCouponEntity() {
        return activities;
    }

    public void setCouponEntity(CouponEntity couponEntity) {
        this.activities = couponEntity;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }


    /**
     * The getter and setter share the array reference with the caller and make no copy, so edits
     * to the array change this order.
     */
    public String[] getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String[] servicedetailid) {
        this.servicedetailid = servicedetailid;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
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

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public void setDoctoruserid(String doctoruserid) {
        this.doctoruserid = doctoruserid;
    }

    public String getActualamout() {
        return actualamout;
    }

    public void setActualamout(String actualamout) {
        this.actualamout = actualamout;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public List<PayTypeEntity> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PayTypeEntity> paytype) {
        this.paytype = paytype;
    }

    public String getIshideactivities() {
        return ishideactivities;
    }

    public void setIshideactivities(String ishideactivities) {
        this.ishideactivities = ishideactivities;
    }

    /**
     * Prints every field. servicedetailid goes through Arrays.toString so its contents show, for
     * example "[a, b]", or "null" if unset. paytype and activities use their own toString, which
     * neither PayTypeEntity nor CouponEntity overrides here, so they print as a class name and
     * hash.
     */
    @Override
    public String toString() {
        return "OrderInfoEntity{" +
                "rid='" + rid + '\'' +
                ", orderno='" + orderno + '\'' +
                ", ordername='" + ordername + '\'' +
                ", totalamount='" + totalamount + '\'' +
                ", actualamout='" + actualamout + '\'' +
                ", payamount='" + payamount + '\'' +
                ", servicedetailid=" + Arrays.toString(servicedetailid) +
                ", patientname='" + patientname + '\'' +
                ", patientage='" + patientage + '\'' +
                ", patientsex='" + patientsex + '\'' +
                ", doctoruserid='" + doctoruserid + '\'' +
                ", isfree='" + isfree + '\'' +
                ", paytype=" + paytype +
                ", activities=" + activities +
                ", ishideactivities='" + ishideactivities + '\'' +
                ", ordertime='" + ordertime + '\'' +
                '}';
    }
}
