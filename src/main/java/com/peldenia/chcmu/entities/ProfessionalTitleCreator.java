/*
 * Parcelable creator that rebuilds ProfessionalTitle objects from a Parcel. The untyped interface
 * methods delegate to typed helpers, which call the Parcel constructor or allocate an array.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfessionalTitleCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createProfessionalTitle(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newProfessionalTitleArray(paramInt);
  }

  public ProfessionalTitle createProfessionalTitle(Parcel paramParcel)
  {
    return new ProfessionalTitle(paramParcel);
  }

  public ProfessionalTitle[] newProfessionalTitleArray(int paramInt)
  {
    // Every slot of the new array starts as null until the caller fills it.
    return new ProfessionalTitle[paramInt];
  }
}
