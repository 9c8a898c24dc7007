/*
 * Holds a single rid, set only through the constructor, with no getter.
 */
package com.peldenia.chcmu.pay.entities.pay;

public class PayCallBackReqEntity {
    private String rid;

    public PayCallBackReqEntity(String rid) {
        this.rid = rid;
    }
}
