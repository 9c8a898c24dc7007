/*
 * Recreates ImagePayLoad objects for Android's Parcelable machinery; the untyped Creator overrides
 * forward to the typed methods below.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ImagePayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createImagePayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newImagePayLoadArray(size);
    }

    /**
     * The constructor reads the base payload strings, then u.
     */
    public IMMessageEntity.ImagePayLoad createImagePayLoad(Parcel parcel) {
        return new IMMessageEntity.ImagePayLoad(parcel);
    }

    public IMMessageEntity.ImagePayLoad[] newImagePayLoadArray(int size) {
        return new IMMessageEntity.ImagePayLoad[size];
    }
}
