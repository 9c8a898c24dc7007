/*
 * Bundles a user id, a type and a ctype string into one request object, fixed at construction.
 */
package com.peldenia.chcmu.entities;

public class GetSmsValidatorReqEntity {
    private String uid;
    private String type;
    private String ctype;

    public GetSmsValidatorReqEntity(String uid, String type, String ctype) {
        this.uid = uid;
        this.type = type;
        this.ctype = ctype;
    }
}
