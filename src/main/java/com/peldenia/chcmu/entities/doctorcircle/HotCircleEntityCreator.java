/*
 * Rebuilds HotCircleEntity objects from a Parcel through their protected constructor and makes
 * empty arrays of them, serving as the entity's CREATOR.
 */
package com.peldenia.chcmu.entities.doctorcircle;

import android.os.Parcel;
import android.os.Parcelable;

final class HotCircleEntityCreator implements Parcelable.Creator<HotCircleEntity> {
	
	@Override
	public HotCircleEntity createFromParcel(Parcel p) {
		return new HotCircleEntity(p);
	}
	
	@Override
	public HotCircleEntity[] newArray(int size) {
		return new HotCircleEntity[size];
	}
}
