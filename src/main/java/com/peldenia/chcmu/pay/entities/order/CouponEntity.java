/*
 * Holds one coupon (activity) attached to an order, with every value kept as a String, and turns
 * two of those strings into yes/no checks. The three status checks compare activitiestype against
 * fixed codes, and isUseFul compares useful. Each one calls equals on the constant, so a null
 * field gives false instead of throwing.
 */
package com.peldenia.chcmu.pay.entities.order;

import java.io.Serializable;

/**
 * Implements Serializable so it can be serialized as part of an OrderInfoEntity, whose activities
 * field holds it.
 */
public class CouponEntity implements Serializable{
    private String rid;
    private String activitiesamt;
    private  String activitiesname;
    private String activitiestime;
    private String activitiestype;//0：未使用、1：已使用、2：已过期
    private String activitiesdesc;

    private String usagetype;

    public String getUsagetype() {
        return usagetype;
    }

    public void setUsagetype(String usagetype) {
        this.usagetype = usagetype;
    }

    //是否可用判断字段 1，可用，非1不可用
    private String useful;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getActivitiesamt() {
        return activitiesamt;
    }

    public void setActivitiesamt(String activitiesamt) {
        this.activitiesamt = activitiesamt;
    }

    public String getActivitiesname() {
        return activitiesname;
    }


    public void setActivitiesname(String activitiesname) {
        this.activitiesname = activitiesname;
    }

    public String getActivitiestime() {
        return activitiestime;
    }

    public void setActivitiestime(String activitiestime) {
        this.activitiestime = activitiestime;
    }

    public String getActivitiestype() {
        return activitiestype;
    }

    public void setActivitiestype(String activitiestype) {
        this.activitiestype = activitiestype;
    }

    public String getActivitiesdesc() {
        return activitiesdesc;
    }

    public void setActivitiesdesc(String activitiesdesc) {
        this.activitiesdesc = activitiesdesc;
    }

    /**
     * At most one of isUnUsed, isUsed and isExpire can be true, and a null or unknown type makes
     * all three false.
     */
    public boolean isUnUsed(){
        return "0".equals(activitiestype);
    }
    public boolean isUsed(){
        return "1".equals(activitiestype);
    }
    public boolean isExpire(){
        return "2".equals(activitiestype);
    }
    public boolean isUseFul(){
        return "1".equals(useful);
    }
}
