package com.peldenia.chcmu.entities.patient3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for PatientTagItemEntity, so callers cast the Object results. newArray returns an
 * array filled with nulls.
 */
final class PatientTagItemEntityCreator implements Parcelable.Creator {
    public PatientTagItemEntity[] newPatientTagItemEntityArray(int size) {
        return new PatientTagItemEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newPatientTagItemEntityArray(size);
    }

    public PatientTagItemEntity readPatientTagItemEntity(Parcel parcel) {
        return new PatientTagItemEntity(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPatientTagItemEntity(parcel);
    }
}
