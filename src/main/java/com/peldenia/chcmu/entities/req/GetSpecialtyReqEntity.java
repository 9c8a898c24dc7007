package com.peldenia.chcmu.entities.req;

/**
 * Wraps a single rid string, set through its only method.
 */
public class GetSpecialtyReqEntity {
    private String rid;

    public void setRid(String rid) {
        this.rid = rid;
    }
}
