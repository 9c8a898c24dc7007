package com.peldenia.chcmu.entities;

public class AddFriendForSearchEntity {
    private String doctoruserid;
    private String rid;

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public String getRid() {
        return rid;
    }
}
