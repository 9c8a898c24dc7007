/*
 * Holds one doctor in a team list. rid, name, photo, the dept and hospital names, and
 * iscurrentuser are read-only, while pinYin and firstChar are the only fields with setters.
 * iscurrentuser is a string, so any check against it compares text rather than a boolean.
 */
package com.peldenia.chcmu.entities;

public class TeamDoctorEntity {
    private String rid;
    private String name;
    private String photo;
    private String deptname;
    private String hospname;
    private String iscurrentuser;
    private String pinYin;
    private String firstChar;

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getHospname() {
        return hospname;
    }

    public String getIscurrentuser() {
        return iscurrentuser;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
