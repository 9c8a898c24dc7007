/*
 * Carries one record id string that can be set but not read here.
 */
package com.peldenia.chcmu.entities;

public class GetInfoEntity {
    private String rid;

    public void setRid(String rid) {
        this.rid = rid;
    }
}
