/*
 * Read-only consultation form model: patient name, tip texts, status and button flags, and the
 * invited doctors. The flags are strings, so callers compare them with "0", "1" and "2" rather
 * than numbers.
 */
package com.norrivia.consultation.dt.entities;

import java.util.List;

/**
 * 会诊单信息（dqueryinfo）
 */
public class InviteDoctor {
    private String patientname;
    private String tip;
    // 会诊负责人
    private String hostuserid;
    // "0"隐藏邀请按钮，"1"可邀请
    private String showadd;
    // "1"确认名单，"2"邀请医生，其他显示状态
    private String buttontype;
    private String buttonstring;
    private String foottip;
    private String statusstring;
    /**
     * No default list is set, so it is null when the data has none.
     */
    private List<InviteDoctorItem> doctors;

    public String getPatientname() {
        return patientname;
    }

    public String getTip() {
        return tip;
    }

    public String getHostuserid() {
        return hostuserid;
    }

    public String getShowadd() {
        return showadd;
    }

    public String getButtontype() {
        return buttontype;
    }

    public String getButtonstring() {
        return buttonstring;
    }

    public String getFoottip() {
        return foottip;
    }

    public String getStatusstring() {
        return statusstring;
    }

    public List<InviteDoctorItem> getDoctors() {
        return doctors;
    }
}
