/*
 * Carries only the service detail id that dorderconsultation returns.
 */
package com.norrivia.consultation.dt.entities;

/**
 * dorderconsultation 的返回
 */
public class ServiceDetail {
    private String servicedetailid;

    public String getServicedetailid() {
        return servicedetailid;
    }
}
