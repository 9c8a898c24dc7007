/*
 * Holds what joining a video consultation room needs: the room number, the video account and its
 * signature, read through getters.
 */
package com.norrivia.consulation.entities;

/**
 * 视频会诊房间（cgetroomnumandstatus）
 */
public class Conversation {
    // 房间号
    private int room;
    // 视频账号
    private String user;
    // 签名
    private String sign;

    public int getRoom() {
        return room;
    }

    public String getUser() {
        return user;
    }

    public String getSign() {
        return sign;
    }
}
