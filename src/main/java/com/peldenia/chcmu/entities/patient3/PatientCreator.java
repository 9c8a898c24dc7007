package com.peldenia.chcmu.entities.patient3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds through Patient(Parcel), which reads only the nine Patient strings.
 */
final class PatientCreator implements Parcelable.Creator {
    public Patient[] newPatientArray(int size) {
        return new Patient[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newPatientArray(size);
    }

    public Patient readPatient(Parcel parcel) {
        return new Patient(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPatient(parcel);
    }
}
