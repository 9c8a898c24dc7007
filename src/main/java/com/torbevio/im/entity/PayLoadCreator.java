/*
 * Recreates plain PayLoad objects. readParcelable uses it only when the recorded class is PayLoad
 * itself, since each subclass has its own creator.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newPayLoadArray(size);
    }

    /**
     * Reads exactly the eleven base strings.
     */
    public IMMessageEntity.PayLoad createPayLoad(Parcel parcel) {
        return new IMMessageEntity.PayLoad(parcel);
    }

    public IMMessageEntity.PayLoad[] newPayLoadArray(int size) {
        return new IMMessageEntity.PayLoad[size];
    }
}
