/*
 * Holds an rid and a desc string, each exposed through a getter only.
 */
package com.peldenia.chcmu.entities;

public class RefundReasonEntity {
    private String rid;
    private String desc;

    public String getRid() {
        return rid;
    }

    public String getDesc() {
        return desc;
    }
}
