/*
 * Recreates NotifyPayLoad objects for Android's Parcelable machinery; the untyped Creator
 * overrides forward to the typed methods below.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NotifyPayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createNotifyPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newNotifyPayLoadArray(size);
    }

    /**
     * Reads the base payload strings, then or.
     */
    public IMMessageEntity.NotifyPayLoad createNotifyPayLoad(Parcel parcel) {
        return new IMMessageEntity.NotifyPayLoad(parcel);
    }

    public IMMessageEntity.NotifyPayLoad[] newNotifyPayLoadArray(int size) {
        return new IMMessageEntity.NotifyPayLoad[size];
    }
}
