/*
 * Extends the consultation data with the patient's list of medical records.
 */
package com.norrivia.consulation.entities;

import java.util.List;

/**
 * 会诊患者资料：患者、主诉与病历记录
 */
public class ConsultationPatient extends Consultation {
    // 病历记录
    private List<PatientHistory> medicalrecords;

    public List<PatientHistory> getMedicalrecords() {
        return medicalrecords;
    }
}
