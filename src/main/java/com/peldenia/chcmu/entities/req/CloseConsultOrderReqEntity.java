/*
 * Request parameters for closing an order: an order id and a service detail id, both plain strings
 * that stay null until set.
 */
package com.peldenia.chcmu.entities.req;

/**
 * 关闭订单时的参数
 */
public class CloseConsultOrderReqEntity {
    private String orderid;
    private String servicedetailid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }
}
