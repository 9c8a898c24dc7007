/*
 * A plain Gson data holder for a doctor's profile. Each field's SerializedName ties it to a JSON
 * key, so the Java names can differ from the server keys.
 */
package com.norrivia.consulation.entities;

import com.google.gson.annotations.SerializedName;

public class Doctor {

    /**
     * Unlike the other fields it has no m prefix, but the annotation still fixes its key as
     * goodat.
     */
    @SerializedName("goodat")
    private String goodat;
    @SerializedName("deptname")
    private String mDeptname;
    @SerializedName("disease")
    private String mDiseases;
    /**
     * The JSON key is rid, yet the getter and setter expose it as the doctor id.
     */
    @SerializedName("rid")
    private String mDoctorid;
    /**
     * The photo key fills the head photo field, hospital fills the hospital name, and the singular
     * disease key fills mDiseases.
     */
    @SerializedName("photo")
    private String mHeadphoto;
    @SerializedName("hospital")
    private String mHospname;
    @SerializedName("name")
    private String mName;
    @SerializedName("title")
    private String mTitle;

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getDeptname() {
        return mDeptname;
    }

    public void setDeptname(String deptname) {
        mDeptname = deptname;
    }

    public String getDiseases() {
        return mDiseases;
    }

    public void setDiseases(String diseases) {
        mDiseases = diseases;
    }

    public String getDoctorid() {
        return mDoctorid;
    }

    public void setDoctorid(String doctorid) {
        mDoctorid = doctorid;
    }

    public String getHeadphoto() {
        return mHeadphoto;
    }

    public void setHeadphoto(String headphoto) {
        mHeadphoto = headphoto;
    }

    public String getHospname() {
        return mHospname;
    }

    public void setHospname(String hospname) {
        mHospname = hospname;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
