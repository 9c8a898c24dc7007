/*
 * Read-only entrustment status: service name, patient name, status and description, all plain
 * strings.
 */
package com.norrivia.consultation.dt.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 委托状态（dentruststatus）
 */
public class EntrustStatus {
    private String servicename;
    /**
     * Maps the data key patientname onto the camel-case field. The other fields use their own
     * names as keys.
     */
    @SerializedName("patientname")
    private String patientName;
    private String status;
    private String desc;

    public String getServicename() {
        return servicename;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
