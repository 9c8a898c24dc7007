/*
 * Holds six string filter values for a follow-up list and lets them travel between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the parcel
 * constructor reads them back in that same order. FollowUpFilterCreator, exposed as CREATOR, calls
 * that constructor.
 */
package com.peldenia.chcmu.entities.visit;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowUpFilterEntity implements Parcelable {

    private String startmonth;
    //    年龄
    private String age;
    //    性别
    private String sex;

    private String templateid;
    //    异常标记
    private String isexception;
    private String isoverdue;

    public FollowUpFilterEntity() {
    }

    /**
     * The read order must match writeToParcel exactly, or one field's value lands in another; a
     * null written with writeString comes back as null.
     */
    protected FollowUpFilterEntity(Parcel in) {
        startmonth = in.readString();
        age = in.readString();
        sex = in.readString();
        templateid = in.readString();
        isexception = in.readString();
        isoverdue = in.readString();
    }

    public String getStartmonth() {
        return startmonth;
    }

    public void setStartmonth(String startmonth) {
        this.startmonth = startmonth;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public String getIsexception() {
        return isexception;
    }

    public void setIsexception(String isexception) {
        this.isexception = isexception;
    }

    public String getIsoverdue() {
        return isoverdue;
    }

    public void setIsoverdue(String isoverdue) {
        this.isoverdue = isoverdue;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(startmonth);
        parcel.writeString(age);
        parcel.writeString(sex);
        parcel.writeString(templateid);
        parcel.writeString(isexception);
        parcel.writeString(isoverdue);
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<FollowUpFilterEntity> CREATOR = new FollowUpFilterCreator();

}
