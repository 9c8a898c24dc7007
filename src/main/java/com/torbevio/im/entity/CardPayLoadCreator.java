/*
 * Recreates CardPayLoad objects when a parcel is read; the untyped Creator overrides forward to
 * the typed methods below.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CardPayLoadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createCardPayLoad(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newCardPayLoadArray(size);
    }

    /**
     * The constructor reads seven strings and then the int t, after the base payload strings.
     */
    public IMMessageEntity.CardPayLoad createCardPayLoad(Parcel parcel) {
        return new IMMessageEntity.CardPayLoad(parcel);
    }

    public IMMessageEntity.CardPayLoad[] newCardPayLoadArray(int size) {
        return new IMMessageEntity.CardPayLoad[size];
    }
}
