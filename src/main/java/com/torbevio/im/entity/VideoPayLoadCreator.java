/*
 * Recreates VideoPayLoad objects for Android's Parcelable machinery; the untyped Creator overrides
 * forward to the typed methods below.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createVideoPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newVideoPayLoadArray(size);
    }

    /**
     * The constructor reads the base strings, then pt, u and tf.
     */
    public IMMessageEntity.VideoPayLoad createVideoPayLoad(Parcel parcel) {
        return new IMMessageEntity.VideoPayLoad(parcel);
    }

    public IMMessageEntity.VideoPayLoad[] newVideoPayLoadArray(int size) {
        return new IMMessageEntity.VideoPayLoad[size];
    }
}
