/*
 * Creates MemberItem objects for Android's Parcelable machinery: createFromParcel calls the
 * protected MemberItem(Parcel) constructor through buildMemberItem, and newArray returns a new
 * all-null array of the requested size.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MemberItemCreator
        implements Parcelable.Creator {

    @Override
    public MemberItem createFromParcel(
            final Parcel source) {
        return buildMemberItem(source);
    }

    @Override
    public MemberItem[] newArray(
            final int size) {
        return newMemberItemArray(size);
    }

    public MemberItem buildMemberItem(
            final Parcel source) {
        return new MemberItem(source);
    }

    public MemberItem[] newMemberItemArray(
            final int size) {
        return new MemberItem[size];
    }

}
