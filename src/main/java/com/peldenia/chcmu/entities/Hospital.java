/*
 * Carries a mutable hospital id and name that can be passed through an Android Parcel.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Hospital implements Parcelable {
    private String id;
    private String name;

    public static final Creator<Hospital> CREATOR = new HospitalCreator();

    public Hospital() {
    }

    /**
     * Reads id then name, matching the write order in writeToParcel, so both methods must change
     * together.
     */
    Hospital(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
