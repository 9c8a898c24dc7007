/*
 * Write-only request body with setters only, carrying the service detail id and the ids of the
 * invited doctors.
 */
package com.norrivia.consultation.dt.entities;

import java.util.List;

/**
 * querydoctors 的参数：服务详情id与邀请的医生id
 */
public class EntrustInviteDoctor {
    private String servicedetailid;
    private List<Integer> members;

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }

    public void setMembers(List<Integer> members) {
        this.members = members;
    }
}
