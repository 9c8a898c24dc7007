/*
 * Request parameters for changing a patient's remark, holding the patient id and the new remark
 * text as strings.
 */
package com.peldenia.chcmu.entities.req;

/**
 * @desc:修改患者备注
 */

public class UpdateRemarkReqEntity {
    private String patientid;//患者id
    private String remark;//备注

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
