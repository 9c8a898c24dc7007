/*
 * Rebuilds InConsultation.MembersEntity objects from a Parcel and allocates their arrays. It backs
 * MembersEntity.CREATOR, which InConsultation's Parcel constructor passes to createTypedArrayList,
 * so it is called once for each list element.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MembersEntityCreator
        implements Parcelable.Creator {

    @Override
    public InConsultation.MembersEntity createFromParcel(
            final Parcel source) {
        return buildMembersEntity(source);
    }

    @Override
    public InConsultation.MembersEntity[] newArray(
            final int size) {
        return newMembersEntityArray(size);
    }

    public InConsultation.MembersEntity buildMembersEntity(
            final Parcel source) {
        return new InConsultation.MembersEntity(source);
    }

    public InConsultation.MembersEntity[] newMembersEntityArray(
            final int size) {
        return new InConsultation.MembersEntity[size];
    }

}
