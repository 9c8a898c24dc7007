package com.peldenia.chcmu.pages.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Told when the verify page comes back with its see-more link clicked. Parcelable so it can travel
 * with a fragment's arguments; it carries no state.
 */
public class OnSeeMoreClickedListener implements Parcelable {

    public static final Creator<OnSeeMoreClickedListener> CREATOR = new SeeMoreListenerCreator();

    public OnSeeMoreClickedListener() {
    }

    OnSeeMoreClickedListener(Parcel in) {
    }

    /**
     * Does nothing here; a page that shows more overrides it.
     */
    public void onSeeMoreClicked() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
