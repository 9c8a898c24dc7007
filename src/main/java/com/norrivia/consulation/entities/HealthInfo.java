/*
 * Wraps a patient's health data as a Parcelable with no fields, so parcelling writes and reads
 * nothing.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 患者健康资料，随患者一起传递
 */
public class HealthInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing. Any field added must be written here and read back in the same order in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public HealthInfo() {
    }

    protected HealthInfo(Parcel in) {
    }

    public static final Parcelable.Creator<HealthInfo> CREATOR = new Parcelable.Creator<HealthInfo>() {
        @Override
        public HealthInfo createFromParcel(Parcel source) {
            return new HealthInfo(source);
        }

        @Override
        public HealthInfo[] newArray(int size) {
            return new HealthInfo[size];
        }
    };
}
