package com.peldenia.chcmu.entities;

public class AddPatientFriend {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
