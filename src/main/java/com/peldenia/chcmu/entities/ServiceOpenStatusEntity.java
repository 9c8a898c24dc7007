/*
 * Implements Parcelable with no fields: nothing is written or read. describeContents returns 0
 * because no file descriptors are involved.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceOpenStatusEntity implements Parcelable {

    public static final Creator<ServiceOpenStatusEntity> CREATOR = new ServiceOpenStatusEntityCreator();

    public ServiceOpenStatusEntity() {
    }

    ServiceOpenStatusEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
