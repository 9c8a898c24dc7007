package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Disease; reads go through the Parcel constructor.
 */
final class DiseaseCreator implements Parcelable.Creator<Disease> {
    @Override
    public Disease createFromParcel(Parcel source) {
        return new Disease(source);
    }

    @Override
    public Disease[] newArray(int size) {
        return new Disease[size];
    }
}
