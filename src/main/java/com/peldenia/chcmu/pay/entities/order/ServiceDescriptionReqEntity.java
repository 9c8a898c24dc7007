/*
 * Holds a single rid, set only through the constructor, with no getter.
 */
package com.peldenia.chcmu.pay.entities.order;

public class ServiceDescriptionReqEntity {
    private String rid;

    public ServiceDescriptionReqEntity(String rid) {
        this.rid = rid;
    }
}
