/*
 * Holds one review entry's duration, title and stream URL, which Gson decodes from the JSON keys
 * duration, title and url into m-prefixed fields. The entry is passed between components as a
 * Parcelable, with the three strings written and read in the same order. LiveDetailEntity uses
 * CREATOR to rebuild these items when it reads its reviewurls list.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveReViewItem implements Parcelable {


    public static final Creator<LiveReViewItem> CREATOR = new Creator<LiveReViewItem>() {
        @Override
        public LiveReViewItem createFromParcel(Parcel source) {
            return new LiveReViewItem(source);
        }

        @Override
        public LiveReViewItem[] newArray(int size) {
            return new LiveReViewItem[size];
        }
    };
    /**
     * Duration is kept as a string exactly as received; nothing here parses or checks it.
     */
    @SerializedName("duration")
    private String mDuration;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mStreamUrl;

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.mStreamUrl = streamUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes duration, title, then URL. The Parcel constructor reads in this order, so both sides
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDuration);
        dest.writeString(this.mTitle);
        dest.writeString(this.mStreamUrl);
    }

    public LiveReViewItem() {
    }

    protected LiveReViewItem(Parcel in) {
        this.mDuration = in.readString();
        this.mTitle = in.readString();
        this.mStreamUrl = in.readString();
    }
}
