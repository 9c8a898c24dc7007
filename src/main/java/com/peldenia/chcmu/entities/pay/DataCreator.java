/*
 * Rebuilds Data objects from a Parcel through its protected Parcel constructor and makes empty
 * Data arrays for the framework.
 */
package com.peldenia.chcmu.entities.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator<Data> {
    @Override
    public Data createFromParcel(Parcel source) {
        return new Data(source);
    }

    @Override
    public Data[] newArray(int size) {
        return new Data[size];
    }
}
