/*
 * Parcelable creator for ServiceOpenStatusEntity. createFromParcel and newArray forward to typed
 * helpers, which read the object through its Parcel constructor or allocate an array.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceOpenStatusEntityCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createServiceOpenStatusEntity(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newServiceOpenStatusEntityArray(paramInt);
  }

  public ServiceOpenStatusEntity createServiceOpenStatusEntity(Parcel paramParcel)
  {
    return new ServiceOpenStatusEntity(paramParcel);
  }

  public ServiceOpenStatusEntity[] newServiceOpenStatusEntityArray(int paramInt)
  {
    // The array holds paramInt null slots; a negative size throws NegativeArraySizeException.
    return new ServiceOpenStatusEntity[paramInt];
  }
}
