/*
 * Supplies the Parcelable.Creator for LiveVideoDetail. createFromParcel passes the source parcel
 * to the LiveVideoDetail(Parcel) constructor, and newArray allocates a typed array of the
 * requested size.
 */
package com.peldenia.chcmu.entities.chcmu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements the raw Creator type, so the overrides return Object, while the public typed helpers
 * return LiveVideoDetail directly.
 */
final class LiveVideoDetailCreator  implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return createLiveVideoDetail(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newLiveVideoDetailArray(size);
    }

    public LiveVideoDetail createLiveVideoDetail(Parcel source) {
        return new LiveVideoDetail(source);
    }

    public LiveVideoDetail[] newLiveVideoDetailArray(int size) {
        return new LiveVideoDetail[size];
    }
}
