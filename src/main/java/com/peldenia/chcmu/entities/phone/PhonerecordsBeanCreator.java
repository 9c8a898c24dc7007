/*
 * Parcelable creator for PhonerecordsBean that builds each object from its Parcel constructor and
 * makes typed arrays.
 */
package com.peldenia.chcmu.entities.phone;

import android.os.Parcel;
import android.os.Parcelable;

final class PhonerecordsBeanCreator implements Parcelable.Creator<PhonerecordsBean> {
    @Override
    public PhonerecordsBean createFromParcel(Parcel source) {
        return new PhonerecordsBean(source);
    }

    @Override
    public PhonerecordsBean[] newArray(int size) {
        return new PhonerecordsBean[size];
    }
}
