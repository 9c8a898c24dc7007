/*
 * Serves as MyCircleEntity's CREATOR, rebuilding each entity through its protected Parcel
 * constructor and allocating arrays whose slots start null.
 */
package com.peldenia.chcmu.entities.doctorcircle;

import android.os.Parcel;
import android.os.Parcelable;

final class MyCircleEntityCreator implements Parcelable.Creator<MyCircleEntity> {
	
	@Override
	public MyCircleEntity createFromParcel(Parcel p) {
		return new MyCircleEntity(p);
	}
	
	@Override
	public MyCircleEntity[] newArray(int size) {
		return new MyCircleEntity[size];
	}
}
