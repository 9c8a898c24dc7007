package com.peldenia.chcmu.entities.req;

/**
 * Collects an order id, a reason id and a free-text reason description; the class accepts values
 * only through setters.
 */
public class ConsultOrderRefundReqEntity {
    private String orderid;
    private String reasonid;
    private String reasondesc;

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setReasonid(String reasonid) {
        this.reasonid = reasonid;
    }

    public void setReasondesc(String reasondesc) {
        this.reasondesc = reasondesc;
    }
}
