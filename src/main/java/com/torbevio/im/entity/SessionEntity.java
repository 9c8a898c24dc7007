/*
 * Summarises one chat session for a session list: its id, the last message both as overview text
 * and as a full MessageEntity, who sent it, its time as a number and as display text, a local time
 * and the unread count. It implements Serializable so a whole entry can pass through Java
 * serialization, which then also requires a set MessageEntity to be serializable.
 */
package com.torbevio.im.entity;

import java.io.Serializable;

/**
 * description: 会话概要（最后一条消息、未读数）
 */
public class SessionEntity implements Serializable {
    private String sessionId;
    private String lastMessageOverview;
    private int unreadMessageCount;
    /**
     * Numeric time of the last message, kept beside timeDesc, which holds the text shown for it.
     */
    private long time;
    private String timeDesc;
    private long localTime;
    private String lastSendUserName;
    private MessageEntity message;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLastMessageOverview() {
        return lastMessageOverview;
    }

    public void setLastMessageOverview(String lastMessageOverview) {
        this.lastMessageOverview = lastMessageOverview;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    /**
     * localTime is only written here; no getter reads it back.
     */
    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getLastSendUserName() {
        return lastSendUserName;
    }

    public void setLastSendUserName(String lastSendUserName) {
        this.lastSendUserName = lastSendUserName;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    /**
     * Prints only the id, overview, unread count and time text, so the message, sender and numeric
     * times never appear in log output.
     */
    @Override
    public String toString() {
        return "SessionEntity{" +
                "sessionId='" + sessionId + '\'' +
                ", lastMessageOverview='" + lastMessageOverview + '\'' +
                ", unreadMessageCount=" + unreadMessageCount +
                ", timeDesc='" + timeDesc + '\'' +
                '}';
    }
}
