package com.peldenia.chcmu.entities.patient3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PatientMedical(Parcel) reads the Patient fields first, then its own, matching writeToParcel.
 */
final class PatientMedicalCreator implements Parcelable.Creator {
    public PatientMedical[] newPatientMedicalArray(int size) {
        return new PatientMedical[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newPatientMedicalArray(size);
    }

    public PatientMedical readPatientMedical(Parcel parcel) {
        return new PatientMedical(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPatientMedical(parcel);
    }
}
