/*
 * Request parameters for changing which doctor groups a patient belongs to: the patient id, the
 * group ids packed into one string, and the relation id between the patient and the logged-in
 * doctor. None of them is checked here.
 */
package com.peldenia.chcmu.entities.req;

/**
 * @desc:修改患者和医生组的关系
 */

public class PatientMultiGroupSetReqEntity {
    private String patientid;//患者id
    private String groupids;//多个医生组id
    private String relaid;//患者和当前登录医生的关系id

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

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
