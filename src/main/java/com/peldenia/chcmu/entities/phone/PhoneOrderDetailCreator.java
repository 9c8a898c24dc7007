/*
 * Parcelable creator for PhoneOrderDetail, passing each Parcel to its Parcel constructor and
 * sizing typed arrays on request.
 */
package com.peldenia.chcmu.entities.phone;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneOrderDetailCreator implements Parcelable.Creator<PhoneOrderDetail> {
    @Override
    public PhoneOrderDetail createFromParcel(Parcel source) {
        return new PhoneOrderDetail(source);
    }

    @Override
    public PhoneOrderDetail[] newArray(int size) {
        return new PhoneOrderDetail[size];
    }
}
