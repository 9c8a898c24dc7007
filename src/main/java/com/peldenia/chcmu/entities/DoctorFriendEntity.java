/*
 * Pairs a doctor user id with a message count and a description. The count is a string, so callers
 * must parse it before doing arithmetic.
 */
package com.peldenia.chcmu.entities;

public class DoctorFriendEntity {
    private String doctoruserid;
    private String doctorMessageCount;
    private String doctorMessageDesc;

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public String getDoctorMessageCount() {
        return doctorMessageCount;
    }

    public String getDoctorMessageDesc() {
        return doctorMessageDesc;
    }
}
