/*
 * Refund request for a guidance order, pairing the order's rid with an optional servicedetailid;
 * both are plain strings set without validation.
 */
package com.peldenia.chcmu.entities.req;

/**
 * 指导订单退款
 */
public class GuidanceOrderRefundReqEntity {
    private String rid;//订单编号
    private String servicedetailid;//服务标识 为空时表明要退全部服务

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }
}
