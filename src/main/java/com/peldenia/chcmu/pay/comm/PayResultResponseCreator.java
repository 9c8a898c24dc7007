/*
 * Recreates PayResultResponse objects from a Parcel for Android, delegating all field reading to
 * the response's protected Parcel constructor.
 */
package com.peldenia.chcmu.pay.comm;

import android.os.Parcel;
import android.os.Parcelable;

final class PayResultResponseCreator implements Parcelable.Creator<PayResultResponse> {
    @Override
    public PayResultResponse createFromParcel(Parcel source) {
        return new PayResultResponse(source);
    }

    @Override
    public PayResultResponse[] newArray(int size) {
        return new PayResultResponse[size];
    }
}
