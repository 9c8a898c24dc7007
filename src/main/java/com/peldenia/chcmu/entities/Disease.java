/*
 * Carries an id and a name that can be passed between Android components through a Parcel.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Disease implements Parcelable {
    private String id;
    private String name;

    public static final Creator<Disease> CREATOR = new DiseaseCreator();

    public Disease() {
    }

    /**
     * Reads id then name, the same order writeToParcel writes them. Swapping either side would
     * exchange the two values without any error.
     */
    Disease(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
