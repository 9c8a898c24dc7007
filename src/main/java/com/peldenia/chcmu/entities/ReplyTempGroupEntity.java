/*
 * Holds a template group's id and name plus the ReplyTempEntity items in it. equals treats two
 * groups as equal when their groupId strings match, and compareTo checks whether a single
 * template's groupid names this group.
 */
package com.peldenia.chcmu.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文问诊模板实体类
 */
public class ReplyTempGroupEntity implements Comparable<ReplyTempEntity> {

    private String groupId ;     //    模板分组id
    private String groupName   ;   //  模板分组名称

    /**
     * Starts as an empty ArrayList, so callers can add to the returned list at once;
     * setReplyTempEntities replaces it with whatever list is passed, null included.
     */
    private List<ReplyTempEntity> replyTempEntities =new ArrayList<ReplyTempEntity>();



    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ReplyTempEntity> getReplyTempEntities() {
        return replyTempEntities;
    }

    public void setReplyTempEntities(List<ReplyTempEntity> replyTempEntities) {
        this.replyTempEntities = replyTempEntities;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        ReplyTempGroupEntity other = ( ReplyTempGroupEntity ) o;
        if (!groupId.equals(other.getGroupId())) {
            return false;
        }
        return true;
    }

    /**
     * 若相等返回0，反之返回-1
     */
    @Override
    public int compareTo(ReplyTempEntity another) {
        // A null groupId never matches and yields -1. For example, group "5" against a template
        // with groupid "5" gives 0, and against groupid "6" gives -1; a positive result never
        // occurs.
        if (groupId != null && groupId.equals(another.getGroupid())) {
            return 0;
        }
        return -1;
    }
}
