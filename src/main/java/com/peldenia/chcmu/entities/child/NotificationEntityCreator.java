/*
 * Backs NotificationEntity.CREATOR. createFromParcel rebuilds an item through the package-visible
 * Parcel constructor, and newArray allocates a NotificationEntity array of the requested size.
 */
package com.peldenia.chcmu.entities.child;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationEntityCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createNotificationEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newNotificationEntityArray(size);
    }

    public NotificationEntity createNotificationEntity(Parcel source) {
        return new NotificationEntity(source);
    }

    public NotificationEntity[] newNotificationEntityArray(int size) {
        return new NotificationEntity[size];
    }


}
