package com.peldenia.chcmu.entities.rigister;

/**
 * Exposes six strings (uid, userid, token, status, logintime and doctornum) through getters only.
 * No method in the class sets them, so they stay null unless filled from outside.
 */
public class NewRegisterEntity {
    private String uid;
    private String userid;
    private String token;
    private String status;
    private String logintime;
    private String doctornum;

    public String getUid() {
        return uid;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getLogintime() {
        return logintime;
    }

    public String getDoctornum() {
        return doctornum;
    }
}
