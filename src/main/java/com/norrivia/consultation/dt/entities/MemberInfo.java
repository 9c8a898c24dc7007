/*
 * Mutable holder pairing one host entry with the list of remaining members. Both have setters, so
 * it can be built in code as well as read from data.
 */
package com.norrivia.consultation.dt.entities;

import java.util.List;

/**
 * 成员列表：host为负责人（或患者），list为其余成员
 */
public class MemberInfo {
    private MemberItem host;
    private List<MemberItem> list;

    public MemberItem getHost() {
        return host;
    }

    public void setHost(MemberItem host) {
        this.host = host;
    }

    public List<MemberItem> getList() {
        return list;
    }

    public void setList(List<MemberItem> list) {
        this.list = list;
    }
}
