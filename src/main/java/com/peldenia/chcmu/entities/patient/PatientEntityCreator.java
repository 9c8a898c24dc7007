package com.peldenia.chcmu.entities.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator, so results come back as Object and callers must cast. Entities are rebuilt through
 * PatientEntity(Parcel).
 */
final class PatientEntityCreator implements Parcelable.Creator {

    public PatientEntity[] newPatientEntityArray(int size) {
        return new PatientEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newPatientEntityArray(size);
    }

    public PatientEntity readPatientEntity(Parcel parcel) {
        return new PatientEntity(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPatientEntity(parcel);
    }
}
