/*
 * Holds one order's detail fields as read-only strings: order number, dates, patient, price,
 * service code, name and status, and a score with a comment.
 */
package com.peldenia.chcmu.entities;

public class OrderDetailEntity {
    private String orderno;
    private String orderdate;
    private String endtime;
    private String patientname;
    private String price;
    private String servicecode;
    private String servicename;
    private String servicestatus;
    /**
     * The score and price fields are strings, so callers must parse them before comparing or
     * summing. A null or non-numeric value is not guarded against here.
     */
    private String score;
    private String comment;

    public String getOrderno() {
        return orderno;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPatientname() {
        return patientname;
    }

    public String getPrice() {
        return price;
    }

    public String getServicecode() {
        return servicecode;
    }

    public String getServicename() {
        return servicename;
    }

    public String getServicestatus() {
        return servicestatus;
    }

    public String getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }
}
