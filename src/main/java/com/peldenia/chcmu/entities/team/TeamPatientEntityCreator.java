package com.peldenia.chcmu.entities.team;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for TeamPatientEntity; reads go through the Parcel constructor.
 */
final class TeamPatientEntityCreator implements Parcelable.Creator<TeamPatientEntity> {
    @Override
    public TeamPatientEntity createFromParcel(Parcel source) {
        return new TeamPatientEntity(source);
    }

    @Override
    public TeamPatientEntity[] newArray(int size) {
        return new TeamPatientEntity[size];
    }
}
