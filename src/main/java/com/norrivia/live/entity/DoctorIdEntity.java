package com.norrivia.live.entity;

/**
 * The two ids of a doctor that the doctor page may be opened with.
 */
public class DoctorIdEntity {

    private String doctorId;
    private String doctorUserId;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId) {
        this.doctorUserId = doctorUserId;
    }
}
