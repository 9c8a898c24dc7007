package com.peldenia.chcmu.entities;

public class CheckPhoneCodeReqEntity {
    private String uid;
    private String vcode;
    private String ctype;
    private String type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setType(String type) {
        this.type = type;
    }
}
