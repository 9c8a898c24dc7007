/*
 * Carries one circle entry that Gson reads from snake_case JSON keys, and parcels it as four
 * strings. writeToParcel and the Parcel constructor use the same order: team atmosphere, circle
 * url, team name, then picture name. Changing one without the other shifts every later field.
 * MyCircleEntityCreator, behind CREATOR, calls the protected constructor.
 */
package com.peldenia.chcmu.entities.doctorcircle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyCircleEntity implements Parcelable{

    /**
     * Kept as a String here, unlike the int HotCircleEntity uses for the same key, so it is
     * parceled with writeString.
     */
    @SerializedName("team_atmosphere")
    private String teamAtmosphere;
    @SerializedName("circleurl")
    private String circleUrl;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("pic_name")
    private String picName;

    public MyCircleEntity() {
    }

    public String getTeamAtmosphere() {
        return teamAtmosphere;
    }

    public void setTeamAtmosphere(String teamAtmosphere) {
        this.teamAtmosphere = teamAtmosphere;
    }

    public String getCircleUrl() {
        return circleUrl;
    }

    public void setCircleUrl(String circleUrl) {
        this.circleUrl = circleUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamAtmosphere);
        dest.writeString(this.circleUrl);
        dest.writeString(this.teamName);
        dest.writeString(this.picName);
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them.
     */
    protected MyCircleEntity(Parcel in) {
        this.teamAtmosphere = in.readString();
        this.circleUrl = in.readString();
        this.teamName = in.readString();
        this.picName = in.readString();
    }

    public static final Creator<MyCircleEntity> CREATOR = new MyCircleEntityCreator();
}
