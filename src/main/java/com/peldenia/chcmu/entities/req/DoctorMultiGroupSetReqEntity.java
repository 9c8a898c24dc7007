/*
 * Request parameters for changing a doctor's groups, holding groupids as a single string next to
 * relaid, with neither checked.
 */
package com.peldenia.chcmu.entities.req;

/**
 * @desc: 修改医生分组
 */

public class DoctorMultiGroupSetReqEntity {
    private String groupids;
    private String relaid;

    public String getGroupids() {
        return groupids;
    }

    public void setGroupids(String groupids) {
        this.groupids = groupids;
    }

    public String getRelaid() {
        return relaid;
    }

    public void setRelaid(String relaid) {
        this.relaid = relaid;
    }
}
