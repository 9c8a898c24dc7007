/*
 * Carries one circle entry that Gson maps from snake_case JSON keys, and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in step: one int,
 * then four strings, in the same order, because a Parcel stores values by position and not by
 * name. CREATOR hands incoming parcels to the package-private HotCircleEntityCreator, which calls
 * the protected constructor.
 */
package com.peldenia.chcmu.entities.doctorcircle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotCircleEntity implements Parcelable{

    /**
     * Held as an int that starts at 0, so it stays 0 when the JSON lacks the key; MyCircleEntity
     * maps the same key to a String instead.
     */
    @SerializedName("team_atmosphere")
    private int teamAtmosphere=0;
    @SerializedName("circleurl")
    private String circleUrl;
    @SerializedName("team_desc")
    private String teamDesc;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("pic_name")
    private String picName;

    public int getTeamAtmosphere() {
        return teamAtmosphere;
    }

    public void setTeamAtmosphere(int teamAtmosphere) {
        this.teamAtmosphere = teamAtmosphere;
    }

    public String getCircleUrl() {
        return circleUrl;
    }

    public void setCircleUrl(String circleUrl) {
        this.circleUrl = circleUrl;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    public void setTeamDesc(String teamDesc) {
        this.teamDesc = teamDesc;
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
        dest.writeInt(this.teamAtmosphere);
        dest.writeString(this.circleUrl);
        dest.writeString(this.teamDesc);
        dest.writeString(this.teamName);
        dest.writeString(this.picName);
    }

    public HotCircleEntity() {
    }

    /**
     * Adding a field means adding a matching read here, at the same position as its write in
     * writeToParcel.
     */
    protected HotCircleEntity(Parcel in) {
        this.teamAtmosphere = in.readInt();
        this.circleUrl = in.readString();
        this.teamDesc = in.readString();
        this.teamName = in.readString();
        this.picName = in.readString();
    }

    public static final Creator<HotCircleEntity> CREATOR = new HotCircleEntityCreator();
}
