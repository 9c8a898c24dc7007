/*
 * Read-only model of a consultation's members: one patient and a list of doctors. There are no
 * setters, so every field is filled from response data by its field name.
 */
package com.norrivia.consultation.dt.entities;

import java.util.List;

/**
 * 会诊患者及医生（consultationmembers）
 */
public class ConsultationMember {
    private PatientEntity patient;
    /**
     * No default list is set, so it stays null unless the data supplies one.
     */
    private List<DoctorsEntity> doctors;

    public PatientEntity getPatient() {
        return patient;
    }

    public List<DoctorsEntity> getDoctors() {
        return doctors;
    }

    /**
     * The patient: an int id plus name and photo strings as received.
     */
    public static class PatientEntity {
        private int patientid;
        private String patientname;
        private String patientphoto;

        public int getPatientid() {
            return patientid;
        }

        public String getPatientname() {
            return patientname;
        }

        public String getPatientphoto() {
            return patientphoto;
        }
    }

    /**
     * One doctor: int id plus name, department, hospital and photo strings.
     */
    public static class DoctorsEntity {
        private int doctorid;
        private String doctorname;
        private String subdeptname;
        private String hospname;
        private String headphoto;

        public int getDoctorid() {
            return doctorid;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public String getSubdeptname() {
            return subdeptname;
        }

        public String getHospname() {
            return hospname;
        }

        public String getHeadphoto() {
            return headphoto;
        }
    }
}
