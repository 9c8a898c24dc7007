/*
 * Bundles a user id, password and verification code into one request object, with no getters or
 * setters.
 */
package com.peldenia.chcmu.entities;

public class FindPwdReqEntity {
    private String uid;
    private String pwd;
    private String vcode;

    public FindPwdReqEntity(String uid, String pwd, String vcode) {
        this.uid = uid;
        this.pwd = pwd;
        this.vcode = vcode;
    }
}
