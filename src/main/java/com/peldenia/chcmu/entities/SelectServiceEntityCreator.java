/*
 * Parcelable creator for SelectServiceEntity. The raw interface methods forward to typed helpers
 * that either run the Parcel constructor or allocate an array.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectServiceEntityCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createSelectServiceEntity(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newSelectServiceEntityArray(paramInt);
  }

  public SelectServiceEntity createSelectServiceEntity(Parcel paramParcel)
  {
    return new SelectServiceEntity(paramParcel);
  }

  public SelectServiceEntity[] newSelectServiceEntityArray(int paramInt)
  {
    // The returned array holds only nulls; the framework fills it afterwards.
    return new SelectServiceEntity[paramInt];
  }
}
