/*
 * Carries one consultation list entry. The fields have getters but no setters, so every value
 * comes from whatever fills the fields directly.
 */
package com.norrivia.consulation.entities;

/**
 * 会诊列表项（dconclusion / dconclusionone）
 */
public class ConsultationItem {
    // 服务详情id
    private int servicedetailid;
    // consultation | consultationgroup | consultationentrust
    private String servicename;
    // 状态 1-4
    private int status;
    // 群组ID
    private String groupid;
    private String patientname;
    // 会诊负责人
    private String hostuserid;
    private String teamname;
    private String headphoto;
    // 会诊时长设置
    private int timeset;
    private String timestring;

    public int getServicedetailid() {
        return servicedetailid;
    }

    public String getServicename() {
        return servicename;
    }

    /**
     * Returned as stored, with no check that it lies in the 1 to 4 range given in the field
     * comment.
     */
    public int getStatus() {
        return status;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getPatientname() {
        return patientname;
    }

    public String getHostuserid() {
        return hostuserid;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public int getTimeset() {
        return timeset;
    }

    public String getTimestring() {
        return timestring;
    }
}
