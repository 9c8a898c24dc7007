/*
 * Groups three strings, orderid, servicedetailid and destdoctoruserid, behind plain getters and
 * setters with no checks or defaults, so each stays null until set.
 */
package com.peldenia.chcmu.entities;

public class ReferralPateintGroupsetEntity {
    private String orderid;
    private String servicedetailid;
    private String destdoctoruserid;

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

    public String getDestdoctoruserid() {
        return destdoctoruserid;
    }

    public void setDestdoctoruserid(String destdoctoruserid) {
        this.destdoctoruserid = destdoctoruserid;
    }
}
