package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Department; reads go through the Parcel constructor.
 */
final class DepartmentCreator implements Parcelable.Creator<Department> {
    @Override
    public Department createFromParcel(Parcel source) {
        return new Department(source);
    }

    @Override
    public Department[] newArray(int size) {
        return new Department[size];
    }
}
