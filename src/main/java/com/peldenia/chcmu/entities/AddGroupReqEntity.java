package com.peldenia.chcmu.entities;

public class AddGroupReqEntity {
    private String groupname;
    private String type;

    public AddGroupReqEntity(String groupname, String type) {
        this.groupname = groupname;
        this.type = type;
    }
}
