/*
 * Describes one doctor entry: department, hospital, name and photo, a friend flag and three id
 * strings (rid, doctoruserid and doctorid). All fields are Strings behind plain accessors with no
 * checks, so each is null until set.
 */
package com.peldenia.chcmu.entities;

public class NewDoctorEntity {
    private String deptname;
    private String isconfirm; // 是否好友 0不是好友 1是好友
    private String rid;
    private String doctoruserid;
    private String name;
    private String photo;
    private String hospname;

    /**
     * Kept apart from doctoruserid and rid; no code here fills one id from another.
     */
    private String doctorid;

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    /**
     * Returns the flag as text, so compare it against "1" or "0" rather than a number.
     */
    public String getIsconfirm() {
        return isconfirm;
    }

    public void setIsconfirm(String isconfirm) {
        this.isconfirm = isconfirm;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public void setDoctoruserid(String doctoruserid) {
        this.doctoruserid = doctoruserid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHospname() {
        return hospname;
    }

    public void setHospname(String hospname) {
        this.hospname = hospname;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }
}
