/*
 * Holds the consultation report: the patient, the team title, the member doctors and the combined
 * opinion text.
 */
package com.norrivia.consulation.entities;

import java.util.List;

/**
 * 会诊报告（getconclusioninfo）
 */
public class ConclusionInfo {
    private Patient patient;
    private String teamtitle;
    /**
     * Uses the same doctor entry type as the member list, so ishost marks the lead doctor here
     * too.
     */
    private List<ConsultationMember.DoctorsEntity> members;
    // 综合意见
    private String compositeopinions;

    public Patient getPatient() {
        return patient;
    }

    public String getTeamtitle() {
        return teamtitle;
    }

    public List<ConsultationMember.DoctorsEntity> getMembers() {
        return members;
    }

    public String getCompositeopinions() {
        return compositeopinions;
    }
}
