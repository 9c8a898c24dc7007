/*
 * Carries one medical-record entry (record id, text, hospital, department, date text and picture
 * strings) so it can pass between Android components through a Parcel. writeToParcel and the
 * Parcel constructor must handle the six fields in the same order, because a Parcel holds values
 * by position only. CREATOR is how the platform rebuilds instances and arrays of them.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 病历记录
 */
public class PatientHistory implements Parcelable {
    private String rid;
    private String content;
    private String hospital;
    private String department;
    private String date;
    private ArrayList<String> pictures = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor below, so a new field must
     * be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.content);
        dest.writeString(this.hospital);
        dest.writeString(this.department);
        dest.writeString(this.date);
        dest.writeStringList(this.pictures);
    }

    protected PatientHistory(Parcel in) {
        this.rid = in.readString();
        this.content = in.readString();
        this.hospital = in.readString();
        this.department = in.readString();
        this.date = in.readString();
        // Returns a new list read from the parcel, which replaces the empty default; a list
        // written as null comes back as null.
        this.pictures = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PatientHistory> CREATOR = new Parcelable.Creator<PatientHistory>() {
        @Override
        public PatientHistory createFromParcel(Parcel source) {
            return new PatientHistory(source);
        }

        @Override
        public PatientHistory[] newArray(int size) {
            return new PatientHistory[size];
        }
    };
}
