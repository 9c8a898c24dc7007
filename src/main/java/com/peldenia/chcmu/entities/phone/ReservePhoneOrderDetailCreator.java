/*
 * Parcelable creator for ReservePhoneOrderDetail: createFromParcel delegates to that class's
 * Parcel constructor and newArray returns an array of the given size.
 */
package com.peldenia.chcmu.entities.phone;

import android.os.Parcel;
import android.os.Parcelable;

final class ReservePhoneOrderDetailCreator implements Parcelable.Creator<ReservePhoneOrderDetail> {
    @Override
    public ReservePhoneOrderDetail createFromParcel(Parcel source) {
        return new ReservePhoneOrderDetail(source);
    }

    @Override
    public ReservePhoneOrderDetail[] newArray(int size) {
        return new ReservePhoneOrderDetail[size];
    }
}
