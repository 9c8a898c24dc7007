/*
 * Supplies the Parcelable.Creator for LiveVideoCategory. createFromParcel passes the parcel to the
 * LiveVideoCategory(Parcel) constructor, and newArray allocates a typed array of the requested
 * size.
 */
package com.peldenia.chcmu.entities.chcmu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements the raw Creator type, so the overrides return Object, while the public typed helpers
 * return LiveVideoCategory directly.
 */
final class LiveVideoCategoryCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel p) {
        return createLiveVideoCategory(p);
    }

    @Override
    public Object[] newArray(int size) {
        return newLiveVideoCategoryArray(size);
    }

    public LiveVideoCategory[] newLiveVideoCategoryArray(int size){
        return new LiveVideoCategory[size];
    }

    public LiveVideoCategory createLiveVideoCategory(Parcel p){
        return new LiveVideoCategory(p);
    }
}
