package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for OrderValue; reads go through the Parcel constructor.
 */
final class OrderValueCreator implements Parcelable.Creator<OrderEntity.OrderValue> {
    @Override
    public OrderEntity.OrderValue createFromParcel(Parcel source) {
        return new OrderEntity.OrderValue(source);
    }

    @Override
    public OrderEntity.OrderValue[] newArray(int size) {
        return new OrderEntity.OrderValue[size];
    }
}
