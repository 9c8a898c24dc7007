/*
 * Pairs a groupid with a relaid as two plain strings behind getters and setters; nothing validates
 * them and both start null.
 */
package com.peldenia.chcmu.entities;

/**
 *
 * 加群组时 群组ids
 */
public class GroupIdsEntity {

    private String groupid;
    private String relaid;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getRelaid() {
        return relaid;
    }

    public void setRelaid(String relaid) {
        this.relaid = relaid;
    }
}
