/*
 * Builds Patient objects for Android's Parcelable machinery: createFromParcel calls the protected
 * Patient(Parcel) constructor via buildPatient, and newArray returns a new all-null Patient array
 * of the given size.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class PatientCreator
        implements Parcelable.Creator {

    @Override
    public Patient createFromParcel(
            final Parcel source) {
        return buildPatient(source);
    }

    @Override
    public Patient[] newArray(
            final int size) {
        return newPatientArray(size);
    }

    public Patient buildPatient(
            final Parcel source) {
        return new Patient(source);
    }

    public Patient[] newPatientArray(
            final int size) {
        return new Patient[size];
    }

}
