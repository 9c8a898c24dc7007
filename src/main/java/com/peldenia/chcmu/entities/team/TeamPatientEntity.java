/*
 * Carries one patient row of a team as eight strings and can be passed between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel handle the same fields in the same
 * order, and CREATOR hands reading to that constructor. Only the pinyin field can be changed after
 * the object is built.
 */
package com.peldenia.chcmu.entities.team;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamPatientEntity implements Parcelable {
    private String rid;
    private String agentid;
    private String shareid;
    private String name;
    private String sex;
    private String age;
    private String photo;
    private String pinYin;

    /**
     * Android finds this static field by name when it unparcels, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<TeamPatientEntity> CREATOR = new TeamPatientEntityCreator();

    public TeamPatientEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both, or every field after it is read into the wrong member.
     */
    TeamPatientEntity(Parcel in) {
        rid = in.readString();
        agentid = in.readString();
        shareid = in.readString();
        name = in.readString();
        sex = in.readString();
        age = in.readString();
        photo = in.readString();
        pinYin = in.readString();
    }

    public String getRid() {
        return rid;
    }

    public String getAgentid() {
        return agentid;
    }

    public String getShareid() {
        return shareid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rid);
        dest.writeString(agentid);
        dest.writeString(shareid);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(photo);
        dest.writeString(pinYin);
    }
}
