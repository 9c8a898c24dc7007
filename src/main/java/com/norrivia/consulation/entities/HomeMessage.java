/*
 * Holds one row of the home message list as a mutable bean. A multi-type list adapter reads
 * getItemType to choose the row layout. The other fields fill the row's title, text, time, unread
 * count and head image.
 */
package com.norrivia.consulation.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息列表的一行：系统消息（类型1）或会诊（类型11）
 */
public class HomeMessage implements MultiItemEntity {
    private String title;
    private String desc;
    private String time;
    // 未读数量
    private int count;
    private String headUrl;
    // 无头像时显示的资源
    private int headDefault;
    /**
     * Defaults to 0, which is neither row type, so set it before the item reaches the adapter.
     */
    private int itemType;
    private String messageStatus;
    /**
     * Null until setConsultationItem is called, so rows that never get one return null.
     */
    private ConsultationItem consultationItem;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getHeadDefault() {
        return headDefault;
    }

    public void setHeadDefault(int headDefault) {
        this.headDefault = headDefault;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public ConsultationItem getConsultationItem() {
        return consultationItem;
    }

    public void setConsultationItem(ConsultationItem consultationItem) {
        this.consultationItem = consultationItem;
    }
}
