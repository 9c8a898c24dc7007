/*
 * Parcelable creator for ReservePhoneOrderDetail.AttachesBean: createFromParcel hands the Parcel
 * to the bean's Parcel constructor, and newArray returns an array of nulls of the requested size.
 */
package com.peldenia.chcmu.entities.phone;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachesBeanCreator implements Parcelable.Creator<ReservePhoneOrderDetail.AttachesBean> {
    @Override
    public ReservePhoneOrderDetail.AttachesBean createFromParcel(Parcel source) {
        return new ReservePhoneOrderDetail.AttachesBean(source);
    }

    @Override
    public ReservePhoneOrderDetail.AttachesBean[] newArray(int size) {
        return new ReservePhoneOrderDetail.AttachesBean[size];
    }
}
