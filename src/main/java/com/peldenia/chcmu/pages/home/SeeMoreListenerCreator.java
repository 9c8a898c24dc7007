/*
 * A Parcelable.Creator that rebuilds an OnSeeMoreClickedListener from a Parcel and creates typed
 * arrays of it. The two interface methods only delegate to the typed helpers.
 */
package com.peldenia.chcmu.pages.home;

import android.os.Parcel;
import android.os.Parcelable;

final class SeeMoreListenerCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public OnSeeMoreClickedListener parseFromParcel(Parcel source) {
        return new OnSeeMoreClickedListener(source);
    }

    public OnSeeMoreClickedListener[] createArray(int size) {
        return new OnSeeMoreClickedListener[size];
    }
}
