package com.norrivia.live.entity;

/**
 * The order created for buying a video.
 */
public class VideoOrderInfo {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
