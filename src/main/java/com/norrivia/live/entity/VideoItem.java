/*
 * Parcelable video part holding a title, a duration text and a stream url, all strings written and
 * read in the same order.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One part of a video that has several sources. The duration is a count of seconds in text.
 */
public class VideoItem implements Parcelable {

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    private String title;
    /**
     * Kept as text, so a caller has to parse it into a number; for example "90" is a minute and a
     * half.
     */
    private String duration;
    private String streamUrl;

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as title, duration, streamUrl, and read back in that order by the parcel
        // constructor. All three are strings, so a swap would go unnoticed.
        dest.writeString(this.title);
        dest.writeString(this.duration);
        dest.writeString(this.streamUrl);
    }

    public VideoItem() {
    }

    protected VideoItem(Parcel in) {
        this.title = in.readString();
        this.duration = in.readString();
        this.streamUrl = in.readString();
    }
}
