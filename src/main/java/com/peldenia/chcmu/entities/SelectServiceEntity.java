/*
 * Implements Parcelable with no state: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so unparcelling carries no data across.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectServiceEntity implements Parcelable {

    public static final Creator<SelectServiceEntity> CREATOR = new SelectServiceEntityCreator();

    public SelectServiceEntity() {
    }

    SelectServiceEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
