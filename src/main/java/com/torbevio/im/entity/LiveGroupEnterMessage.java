package com.torbevio.im.entity;

import java.util.List;

/**
 * description: 进群拉取的消息及当前序号
 */
public class LiveGroupEnterMessage {
    private List<MessageEntity> list;
    private String idx;

    public List<MessageEntity> getList() {
        return list;
    }

    public void setList(List<MessageEntity> list) {
        this.list = list;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }
}
