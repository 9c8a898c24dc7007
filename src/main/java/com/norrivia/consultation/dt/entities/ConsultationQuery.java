/*
 * Extends ConsultationPatient with the inviting doctor, held both as a full TeamMember and as a
 * separate name string.
 */
package com.norrivia.consultation.dt.entities;

import com.norrivia.consulation.entities.ConsultationPatient;

/**
 * 会诊邀请详情（dconsultationquery）：邀请医生与患者资料
 */
public class ConsultationQuery extends ConsultationPatient {
    // 邀请医生
    private TeamMember doctor;
    private String doctorname;

    public TeamMember getDoctor() {
        return doctor;
    }

    public String getDoctorname() {
        return doctorname;
    }
}
