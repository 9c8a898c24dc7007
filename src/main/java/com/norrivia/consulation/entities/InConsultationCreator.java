/*
 * Creates InConsultation objects for Android's Parcelable machinery: createFromParcel goes through
 * buildInConsultation to the protected Parcel constructor, which is reachable because both classes
 * share a package.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class InConsultationCreator
        implements Parcelable.Creator {

    @Override
    public InConsultation createFromParcel(
            final Parcel source) {
        return buildInConsultation(source);
    }

    @Override
    public InConsultation[] newArray(
            final int size) {
        return newInConsultationArray(size);
    }

    public InConsultation buildInConsultation(
            final Parcel source) {
        return new InConsultation(source);
    }

    public InConsultation[] newInConsultationArray(
            final int size) {
        // Returns an array of the given size with every slot null.
        return new InConsultation[size];
    }

}
