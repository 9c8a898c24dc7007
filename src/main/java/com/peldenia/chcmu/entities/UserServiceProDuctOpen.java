/*
 * Holds sid, price and limitnum as read-only strings, so a caller must parse price and limitnum
 * before using them as numbers.
 */
package com.peldenia.chcmu.entities;

public class UserServiceProDuctOpen {
    private String sid;
    private String price;
    private String limitnum;

    public String getSid() {
        return sid;
    }

    public String getPrice() {
        return price;
    }

    public String getLimitnum() {
        return limitnum;
    }
}
