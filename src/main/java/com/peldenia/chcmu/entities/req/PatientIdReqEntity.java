/*
 * Request body that carries a single patient id for fetching that patient's information.
 */
package com.peldenia.chcmu.entities.req;

/**
 * @desc:根据患者id请求患者信息
 */

public class PatientIdReqEntity {
    private String patientid;

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;

    }
}
