package com.norrivia.live.entity;

/**
 * The order created for signing up to a paid live course.
 */
public class LiveOrderInfo {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
