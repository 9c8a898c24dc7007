/*
 * Response holding a code string and, in r, the list of available online statuses.
 */
package com.torbevio.im.entity;

import java.util.List;

/**
 * description: 可用在线状态列表的返回
 */
public class StatusListResponse {
    private String code;
    private List<OnlineStatus> r;

    public String getCode() {
        return code;
    }

    public List<OnlineStatus> getR() {
        return r;
    }
}
