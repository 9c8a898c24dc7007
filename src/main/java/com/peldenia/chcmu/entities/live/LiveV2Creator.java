/*
 * Rebuilds LiveV2 objects from a Parcel for LiveV2.CREATOR; the untyped interface methods delegate
 * to typed helpers that call the Parcel constructor or allocate an empty array.
 */
package com.peldenia.chcmu.entities.live;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveV2Creator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createLiveV2(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newLiveV2Array(size);
    }

    public LiveV2 createLiveV2(Parcel in) {
        return new LiveV2(in);
    }

    public LiveV2[] newLiveV2Array(int size) {
        return new LiveV2[size];
    }
}
