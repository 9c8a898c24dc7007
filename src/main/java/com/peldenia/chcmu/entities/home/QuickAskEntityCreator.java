/*
 * Acts as QuickAskEntity's CREATOR, reading each entity through its protected Parcel constructor
 * and making arrays of the requested size with null slots.
 */
package com.peldenia.chcmu.entities.home;

import android.os.Parcel;
import android.os.Parcelable;

final class QuickAskEntityCreator implements Parcelable.Creator<QuickAskEntity> {
	
	@Override
	public QuickAskEntity createFromParcel(Parcel p) {
		return new QuickAskEntity(p);
	}
	
	@Override
	public QuickAskEntity[] newArray(int size) {
		return new QuickAskEntity[size];
	}
}
