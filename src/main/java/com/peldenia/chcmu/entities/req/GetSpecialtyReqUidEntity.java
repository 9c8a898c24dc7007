package com.peldenia.chcmu.entities.req;

/**
 * Pairs a uid with a type, both strings, each set through its own setter.
 */
public class GetSpecialtyReqUidEntity {
    private String uid;
    private String type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
