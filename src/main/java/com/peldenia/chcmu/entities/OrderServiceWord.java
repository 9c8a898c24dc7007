/*
 * Pairs a message code with message text, both read-only strings.
 */
package com.peldenia.chcmu.entities;

public class OrderServiceWord {
    private String msgcode;
    private String msg;

    public String getMsgcode() {
        return msgcode;
    }

    public String getMsg() {
        return msg;
    }
}
