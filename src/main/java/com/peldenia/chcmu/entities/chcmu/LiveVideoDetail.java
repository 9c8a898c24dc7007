/*
 * Holds a video's display details as sixteen read-only strings and implements Parcelable by hand.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel stores values by position with no names.
 */
package com.peldenia.chcmu.entities.chcmu;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideoDetail implements Parcelable {
    private String rowId;
    private String name;
    private String info;
    private String coverImgUrl;
    private String price;
    private String isPay;
    private String type;
    private String videoType;
    private String showType;
    private String status;
    private String startTime;
    private String watchNum;
    private String itemCount;
    private String doctorName;
    private String titleName;
    private String hospitalName;

    /**
     * Android looks up this CREATOR field to rebuild instances. It delegates to
     * LiveVideoDetailCreator, which can reach the package-private Parcel constructor only from
     * within this package.
     */
    public static final Creator<LiveVideoDetail> CREATOR = new LiveVideoDetailCreator();

    public LiveVideoDetail() {
    }

    /**
     * Reads the strings back in write order. For example, startTime is the eleventh read, so
     * dropping one earlier writeString would give startTime the value of watchNum and shift every
     * later field by one.
     */
    LiveVideoDetail(Parcel in) {
        rowId = in.readString();
        name = in.readString();
        info = in.readString();
        coverImgUrl = in.readString();
        price = in.readString();
        isPay = in.readString();
        type = in.readString();
        videoType = in.readString();
        showType = in.readString();
        status = in.readString();
        startTime = in.readString();
        watchNum = in.readString();
        itemCount = in.readString();
        doctorName = in.readString();
        titleName = in.readString();
        hospitalName = in.readString();
    }

    public String getRowId() {
        return rowId;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getType() {
        return type;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getShowType() {
        return showType;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means appending a writeString here and a matching readString at the same
        // position in the Parcel constructor. writeString accepts null, so unset fields round-trip
        // as null.
        dest.writeString(rowId);
        dest.writeString(name);
        dest.writeString(info);
        dest.writeString(coverImgUrl);
        dest.writeString(price);
        dest.writeString(isPay);
        dest.writeString(type);
        dest.writeString(videoType);
        dest.writeString(showType);
        dest.writeString(status);
        dest.writeString(startTime);
        dest.writeString(watchNum);
        dest.writeString(itemCount);
        dest.writeString(doctorName);
        dest.writeString(titleName);
        dest.writeString(hospitalName);
    }
}
