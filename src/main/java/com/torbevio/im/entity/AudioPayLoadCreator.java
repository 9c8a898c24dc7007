/*
 * Recreates AudioPayLoad objects for Android's Parcelable machinery; the untyped createFromParcel
 * and newArray overrides forward to the typed methods below.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioPayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createAudioPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newAudioPayLoadArray(size);
    }

    /**
     * The constructor reads the base payload strings, then pt and u.
     */
    public IMMessageEntity.AudioPayLoad createAudioPayLoad(Parcel parcel) {
        return new IMMessageEntity.AudioPayLoad(parcel);
    }

    public IMMessageEntity.AudioPayLoad[] newAudioPayLoadArray(int size) {
        return new IMMessageEntity.AudioPayLoad[size];
    }
}
