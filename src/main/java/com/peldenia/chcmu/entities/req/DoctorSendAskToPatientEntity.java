/*
 * Request parameters for a doctor adding a patient: the sender's own agent id and the patient id,
 * stored as given with no checks.
 */
package com.peldenia.chcmu.entities.req;

/**
 * @desc: 医生加某个患者
 */

public class DoctorSendAskToPatientEntity {
   private String agentid;//自己的id
    private String patientid;//对方id

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }
}
