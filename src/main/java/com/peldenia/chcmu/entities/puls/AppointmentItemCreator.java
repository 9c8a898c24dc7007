/*
 * Rebuilds AppointmentItem objects by passing the Parcel to its protected constructor, which reads
 * the eleven strings in write order.
 */
package com.peldenia.chcmu.entities.puls;

import android.os.Parcel;
import android.os.Parcelable;

final class AppointmentItemCreator implements Parcelable.Creator<AppointmentItem> {
    @Override
    public AppointmentItem createFromParcel(Parcel source) {
        return new AppointmentItem(source);
    }

    @Override
    public AppointmentItem[] newArray(int size) {
        return new AppointmentItem[size];
    }
}
