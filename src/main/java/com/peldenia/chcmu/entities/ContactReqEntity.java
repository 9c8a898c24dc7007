package com.peldenia.chcmu.entities;

import java.util.List;

public class ContactReqEntity {
    private List<String> uids;
    private String type;

    public ContactReqEntity(List<String> uids, String type) {
        this.uids = uids;
        this.type = type;
    }
}
