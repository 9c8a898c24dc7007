/*
 * Holds one service detail record as ten read-only strings: order, detail and catalog identifiers,
 * a status, an agent id, and the patient's id, name, photo, sex and age. Because age and sex are
 * strings, callers must parse them before comparing or computing.
 */
package com.peldenia.chcmu.entities;

public class ServiceDetail {
    private String orderid;
    private String servicedetailid;
    private String catalogcode;
    private String status;
    private String agentid;
    private String patientid;
    private String patientname;
    private String patientphoto;
    private String patientsex;
    private String patientage;

    public String getOrderid() {
        return orderid;
    }

    public String getServicedetailid() {
        return servicedetailid;
    }

    public String getCatalogcode() {
        return catalogcode;
    }

    public String getStatus() {
        return status;
    }

    public String getAgentid() {
        return agentid;
    }

    public String getPatientid() {
        return patientid;
    }

    public String getPatientname() {
        return patientname;
    }

    public String getPatientphoto() {
        return patientphoto;
    }

    public String getPatientsex() {
        return patientsex;
    }

    public String getPatientage() {
        return patientage;
    }
}
