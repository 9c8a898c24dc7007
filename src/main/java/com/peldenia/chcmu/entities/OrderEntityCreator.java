package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for OrderEntity; reads go through the Parcel constructor.
 */
final class OrderEntityCreator implements Parcelable.Creator<OrderEntity> {
    @Override
    public OrderEntity createFromParcel(Parcel source) {
        return new OrderEntity(source);
    }

    @Override
    public OrderEntity[] newArray(int size) {
        return new OrderEntity[size];
    }
}
