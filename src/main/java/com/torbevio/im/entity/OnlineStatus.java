/*
 * Holds one online status option as title, contents and state strings; it has getters but no
 * setters.
 */
package com.torbevio.im.entity;

/**
 * description: 在线状态
 */
public class OnlineStatus {
    private String respTitle;
    private String respContents;
    private String respState;

    public String getRespTitle() {
        return respTitle;
    }

    public String getRespContents() {
        return respContents;
    }

    public String getRespState() {
        return respState;
    }
}
