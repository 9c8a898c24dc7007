/*
 * Holds one row of the system-message list: title, content, time text and an item type.
 * Implementing MultiItemEntity lets a multi-type BaseQuickAdapter choose the row layout from
 * getItemType, so setItemType must match a layout type that the adapter knows.
 */
package com.norrivia.consulation.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 系统消息列表的一行
 */
public class SystemMessage implements MultiItemEntity {
    private String title;
    private String content;
    private String time;
    private int itemType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
