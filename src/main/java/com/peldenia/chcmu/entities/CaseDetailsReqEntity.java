package com.peldenia.chcmu.entities;

public class CaseDetailsReqEntity {
    private String rid;

    public void setRid(String rid) {
        this.rid = rid;
    }
}
