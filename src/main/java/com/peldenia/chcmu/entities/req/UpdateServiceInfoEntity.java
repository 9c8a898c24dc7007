/*
 * Packs a service id, a price and a limit number, all set at once by the constructor and never
 * changed afterwards by this class.
 */
package com.peldenia.chcmu.entities.req;

public class UpdateServiceInfoEntity {
    private String sid;
    private String price;
    private String limitnum;

    public UpdateServiceInfoEntity(String sid, String price, String limitnum) {
        this.sid = sid;
        this.price = price;
        this.limitnum = limitnum;
    }
}
