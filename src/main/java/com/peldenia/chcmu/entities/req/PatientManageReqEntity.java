package com.peldenia.chcmu.entities.req;

/**
 * Holds a service detail id, a remark and a score, all as strings; the score is text, so any range
 * check belongs to the caller.
 */
public class PatientManageReqEntity {
    private String servicedetailid;
    private String remark;
    private String score;

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
