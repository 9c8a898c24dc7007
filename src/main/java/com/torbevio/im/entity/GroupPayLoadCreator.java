/*
 * Recreates GroupPayLoad objects for Android's Parcelable machinery; the untyped Creator overrides
 * forward to the typed methods below.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupPayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createGroupPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newGroupPayLoadArray(size);
    }

    /**
     * Reads gi, gn, gz, ui and mi after the base strings, in writeToParcel's order.
     */
    public IMMessageEntity.GroupPayLoad createGroupPayLoad(Parcel parcel) {
        return new IMMessageEntity.GroupPayLoad(parcel);
    }

    public IMMessageEntity.GroupPayLoad[] newGroupPayLoadArray(int size) {
        return new IMMessageEntity.GroupPayLoad[size];
    }
}
