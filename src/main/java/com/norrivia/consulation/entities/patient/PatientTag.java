/*
 * Holds a label text and whether it is checked, and can pass through a Parcel.
 */
package com.norrivia.consulation.entities.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 健康资料中的一个可勾选标签
 */
public class PatientTag implements Parcelable {
    private String text;
    private boolean checked;

    public PatientTag(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // The flag is stored as byte 1 or 0, and the constructor below reads it back from the same
        // position.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected PatientTag(Parcel in) {
        this.text = in.readString();
        // Any non-zero byte reads as checked, which matches the 1 written above.
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PatientTag> CREATOR = new Parcelable.Creator<PatientTag>() {
        @Override
        public PatientTag createFromParcel(Parcel source) {
            return new PatientTag(source);
        }

        @Override
        public PatientTag[] newArray(int size) {
            return new PatientTag[size];
        }
    };
}
