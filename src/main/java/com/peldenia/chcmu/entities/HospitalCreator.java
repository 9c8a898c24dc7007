package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Hospital; reads go through the Parcel constructor.
 */
final class HospitalCreator implements Parcelable.Creator<Hospital> {
    @Override
    public Hospital createFromParcel(Parcel source) {
        return new Hospital(source);
    }

    @Override
    public Hospital[] newArray(int size) {
        return new Hospital[size];
    }
}
