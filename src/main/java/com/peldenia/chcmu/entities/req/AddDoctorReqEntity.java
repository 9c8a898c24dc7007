/*
 * Request body carrying one doctor user id through a plain getter and setter; the id stays null
 * until set.
 */
package com.peldenia.chcmu.entities.req;

/**
 * 请求传递参数
 */

public class AddDoctorReqEntity {
    private String doctoruserid;

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public void setDoctoruserid(String doctoruserid) {
        this.doctoruserid = doctoruserid;
    }
}
