/*
 * Recreates FollowUpFilterEntity objects for Android's Parcelable machinery. createFromParcel and
 * newArray delegate to createEntity and createArray, which call the protected parcel constructor,
 * reachable because both classes share a package, or allocate an array of nulls.
 */
package com.peldenia.chcmu.entities.visit;

import android.os.Parcel;
import android.os.Parcelable;

final class FollowUpFilterCreator implements Parcelable.Creator<FollowUpFilterEntity> {
    @Override
    public FollowUpFilterEntity createFromParcel(Parcel source) {
        return createEntity(source);
    }

    @Override
    public FollowUpFilterEntity[] newArray(int size) {
        return createArray(size);
    }

    public FollowUpFilterEntity createEntity(Parcel in) {
        return new FollowUpFilterEntity(in);
    }

    public FollowUpFilterEntity[] createArray(int size) {
        return new FollowUpFilterEntity[size];
    }
}
