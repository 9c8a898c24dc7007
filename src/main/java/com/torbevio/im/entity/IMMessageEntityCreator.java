/*
 * Backs IMMessageEntity.CREATOR: readParcelable and similar calls rebuild a message through the
 * protected IMMessageEntity(Parcel) constructor.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class IMMessageEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createIMMessageEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newIMMessageEntityArray(size);
    }

    public IMMessageEntity createIMMessageEntity(Parcel parcel) {
        return new IMMessageEntity(parcel);
    }

    /**
     * Returns an array of the requested length with every slot null.
     */
    public IMMessageEntity[] newIMMessageEntityArray(int size) {
        return new IMMessageEntity[size];
    }
}
