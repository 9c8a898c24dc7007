/*
 * Response to a current online status query, holding only a code string.
 */
package com.torbevio.im.entity;

/**
 * description: 当前在线状态的返回
 */
public class StatusResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
