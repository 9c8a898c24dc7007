/*
 * Plain holder for one host item and a list of member items; the setters store the given
 * references as they are, and the getters return them.
 */
package com.norrivia.consulation.entities;

import java.util.List;

/**
 * 会诊成员：host为患者，list为医生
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
