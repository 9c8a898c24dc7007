/*
 * Builds NewsListEntity objects from a Parcel via the protected constructor and allocates
 * null-filled arrays of the requested size, serving as CREATOR.
 */
package com.peldenia.chcmu.entities.home;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsListEntityCreator implements Parcelable.Creator<NewsListEntity> {
	
	@Override
	public NewsListEntity createFromParcel(Parcel p) {
		return new NewsListEntity(p);
	}
	
	@Override
	public NewsListEntity[] newArray(int size) {
		return new NewsListEntity[size];
	}
}
