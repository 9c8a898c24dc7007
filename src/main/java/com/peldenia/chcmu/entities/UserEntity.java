/*
 * Holds the signed-in session user, built by covert from a DocMainInfoEntity plus a separate
 * account string. Most fields have getters, but servicestatus and logintime can only be set.
 * hospname, departname and titlename have no setter and covert does not fill them, so nothing here
 * ever gives them a value.
 */
package com.peldenia.chcmu.entities;

public class UserEntity {
    private String uid;
    private String userid;
    private String token;
    private String name;
    private String headphoto;
    private String status;
    private String servicestatus;
    private String doctornumber;
    private String logintime;
    private String doctorId;
    private String hospname;
    private String departname;
    private String deptname;
    private String titlename;

    /**
     * Builds the session user from the doctor's main info; imAccount is kept as the user's token.
     */
    public static UserEntity covert(DocMainInfoEntity info, String imAccount) {
        // Copies field by field, so a null info throws NullPointerException at the first getter.
        // Both userid and doctorId take info.getUserid(): with userid "u7", getUserid() and
        // getDoctorId() both return "u7".
        UserEntity user = new UserEntity();
        user.uid = info.getUid();
        user.userid = info.getUserid();
        user.doctorId = info.getUserid();
        user.name = info.getName();
        user.headphoto = info.getHeadphoto();
        user.status = info.getStatus();
        user.servicestatus = info.getServicestatus();
        user.doctornumber = info.getDoctornum();
        // Only deptname is filled. departname is a separate field that covert never sets, so
        // getDepartname() stays null even when getDeptname() has a value.
        user.deptname = info.getDeptname();
        user.token = imAccount;
        return user;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setServicestatus(String servicestatus) {
        this.servicestatus = servicestatus;
    }

    public String getDoctornumber() {
        return doctornumber;
    }

    public void setDoctornumber(String doctornumber) {
        this.doctornumber = doctornumber;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospname() {
        return hospname;
    }

    public String getDepartname() {
        return departname;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getTitlename() {
        return titlename;
    }
}
