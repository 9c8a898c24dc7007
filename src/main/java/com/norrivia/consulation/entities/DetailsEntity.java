/*
 * Describes one step of the consultation flow, and can be passed between Android components as a
 * Parcelable.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会诊流程中的一步
 */
public class DetailsEntity implements Parcelable {
    private String time;
    private String title;
    private String desc;
    // 1表示已到达的步骤
    private int light;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getLight() {
        return light;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the order the Parcel constructor reads: time, title,
        // desc, then light.
        dest.writeString(this.time);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.light);
    }

    /**
     * The only constructor. It reads the fields in the order writeToParcel wrote them, so any new
     * field must go in at the same position in both.
     */
    protected DetailsEntity(Parcel in) {
        this.time = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.light = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparcelling; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<DetailsEntity> CREATOR = new Parcelable.Creator<DetailsEntity>() {
        @Override
        public DetailsEntity createFromParcel(Parcel source) {
            return new DetailsEntity(source);
        }

        @Override
        public DetailsEntity[] newArray(int size) {
            return new DetailsEntity[size];
        }
    };
}
