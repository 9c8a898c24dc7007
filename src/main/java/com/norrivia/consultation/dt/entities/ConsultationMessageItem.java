/*
 * One row of the consultation message center. prompt and count are the only fields with setters,
 * so they are the only values that can change after the row is read.
 */
package com.norrivia.consultation.dt.entities;

/**
 * 会诊消息中心的一行（dconclusion，type 1/2）；url为点击后打开的norrivia://链接
 */
public class ConsultationMessageItem {
    private String title;
    private String time;
    private String headphoto;
    // 会诊群组ID
    private String groupid;
    // 1为待处理
    private int status;
    private String statusstring;
    /**
     * Kept as the string received; nothing here checks its scheme.
     */
    private String url;
    // 最后一条消息
    private String prompt;
    // 未读消息数量
    private int count;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getGroupid() {
        return groupid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusstring() {
        return statusstring;
    }

    public String getUrl() {
        return url;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
