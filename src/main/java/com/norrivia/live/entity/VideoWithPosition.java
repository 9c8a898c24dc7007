/*
 * Carries a video id and the list position it was opened from through an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same field order: the long id first, then
 * the int position. CREATOR rebuilds instances through that constructor.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video id with the list position it was opened from, handed back when the video screen closes.
 */
public class VideoWithPosition implements Parcelable {

    public static final Creator<VideoWithPosition> CREATOR = new Creator<VideoWithPosition>() {
        @Override
        public VideoWithPosition createFromParcel(Parcel source) {
            return new VideoWithPosition(source);
        }

        @Override
        public VideoWithPosition[] newArray(int size) {
            return new VideoWithPosition[size];
        }
    };

    private long id;
    private int position;

    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the constructor below reads back, so both must change
        // together.
        dest.writeLong(this.id);
        dest.writeInt(this.position);
    }

    protected VideoWithPosition(Parcel in) {
        this.id = in.readLong();
        this.position = in.readInt();
    }
}
