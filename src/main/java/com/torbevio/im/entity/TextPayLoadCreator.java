/*
 * Recreates TextPayLoad objects, which carry only the base payload strings; the untyped Creator
 * overrides forward to the typed methods below.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TextPayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createTextPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newTextPayLoadArray(size);
    }

    /**
     * Reads the eleven base strings and nothing more.
     */
    public IMMessageEntity.TextPayLoad createTextPayLoad(Parcel parcel) {
        return new IMMessageEntity.TextPayLoad(parcel);
    }

    public IMMessageEntity.TextPayLoad[] newTextPayLoadArray(int size) {
        return new IMMessageEntity.TextPayLoad[size];
    }
}
