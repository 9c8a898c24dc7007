/*
 * Read-only profile of a team doctor: an int id plus display strings for name, title, department,
 * hospital, photo, specialty and team.
 */
package com.norrivia.consultation.dt.entities;

/**
 * 会诊团队成员（teammembers）
 */
public class TeamMember {
    private int doctorid;
    private String doctorname;
    private String titlename;
    private String subdeptname;
    private String hospname;
    private String headphoto;
    private String goodat;
    private String teamname;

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

    public String getGoodat() {
        return goodat;
    }

    public String getTeamname() {
        return teamname;
    }
}
