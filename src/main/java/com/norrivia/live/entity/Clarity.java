/*
 * Parcelable holder for one stream's name, url and default flag. Only the flag can be changed
 * after creation.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One play stream of a live course. A positive defaultCode marks the stream that is chosen.
 */
public class Clarity implements Parcelable {

    public static final Creator<Clarity> CREATOR = new Creator<Clarity>() {
        @Override
        public Clarity createFromParcel(Parcel source) {
            return new Clarity(source);
        }

        @Override
        public Clarity[] newArray(int size) {
            return new Clarity[size];
        }
    };

    private String name;
    private String streamUrl;
    private int defaultCode;

    public String getName() {
        return name;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getDefaultCode() {
        return defaultCode;
    }

    /**
     * Lets a caller move the chosen mark from one stream to another.
     */
    public void setDefaultCode(int defaultCode) {
        this.defaultCode = defaultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, url, defaultCode, and it has to match the read order in the parcel
        // constructor; changing only one side mixes up the fields.
        dest.writeString(this.name);
        dest.writeString(this.streamUrl);
        dest.writeInt(this.defaultCode);
    }

    public Clarity() {
    }

    protected Clarity(Parcel in) {
        this.name = in.readString();
        this.streamUrl = in.readString();
        this.defaultCode = in.readInt();
    }
}
