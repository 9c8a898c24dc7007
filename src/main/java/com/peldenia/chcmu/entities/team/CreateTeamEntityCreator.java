package com.peldenia.chcmu.entities.team;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CreateTeamEntity; reads go through the Parcel constructor.
 */
final class CreateTeamEntityCreator implements Parcelable.Creator<CreateTeamEntity> {
    @Override
    public CreateTeamEntity createFromParcel(Parcel source) {
        return new CreateTeamEntity(source);
    }

    @Override
    public CreateTeamEntity[] newArray(int size) {
        return new CreateTeamEntity[size];
    }
}
