/*
 * Recreates ConsultPayLoad objects for Android's Parcelable machinery, forwarding the untyped
 * Creator overrides to the typed methods.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ConsultPayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createConsultPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newConsultPayLoadArray(size);
    }

    /**
     * Reads the base payload strings, then d and p, matching ConsultPayLoad.writeToParcel.
     */
    public IMMessageEntity.ConsultPayLoad createConsultPayLoad(Parcel parcel) {
        return new IMMessageEntity.ConsultPayLoad(parcel);
    }

    public IMMessageEntity.ConsultPayLoad[] newConsultPayLoadArray(int size) {
        return new IMMessageEntity.ConsultPayLoad[size];
    }
}
