package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for FriendShowItemEntity. Reads go through the Parcel constructor, so its read
 * order must match the write order.
 */
final class FriendShowItemEntityCreator implements Parcelable.Creator<FriendShowItemEntity> {
    @Override
    public FriendShowItemEntity createFromParcel(Parcel source) {
        return new FriendShowItemEntity(source);
    }

    @Override
    public FriendShowItemEntity[] newArray(int size) {
        return new FriendShowItemEntity[size];
    }
}
