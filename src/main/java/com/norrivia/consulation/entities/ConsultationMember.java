/*
 * Holds the consultation members returned together: one patient and a list of doctors. Each is a
 * nested entity with plain fields and getters.
 */
package com.norrivia.consulation.entities;

import java.util.List;

/**
 * 会诊成员（consultationmembers）：患者与医生
 */
public class ConsultationMember {
    private PatientEntity patient;
    private List<DoctorsEntity> doctors;

    public PatientEntity getPatient() {
        return patient;
    }

    public List<DoctorsEntity> getDoctors() {
        return doctors;
    }

    /**
     * One patient of the consultation, identified by an int id, with a name and a photo.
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
     * One doctor, with title, sub-department and hospital; ConclusionInfo reuses this type for its
     * member list.
     */
    public static class DoctorsEntity {
        private int doctorid;
        private String doctorname;
        private String titlename;
        private String subdeptname;
        private String hospname;
        private String headphoto;
        // 1为会诊负责人
        private int ishost;

        public int getDoctorid() {
            return doctorid;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public String getTitlename() {
            return titlename;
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

        /**
         * An int flag rather than a boolean, so test it with == 1.
         */
        public int getIshost() {
            return ishost;
        }
    }
}
