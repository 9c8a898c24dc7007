/*
 * Bundles pid and cid strings into a request object fixed at construction.
 */
package com.peldenia.chcmu.entities;

public class HospitalListReqEntity {
    private String pid;
    private String cid;

    public HospitalListReqEntity(String pid, String cid) {
        this.pid = pid;
        this.cid = cid;
    }
}
