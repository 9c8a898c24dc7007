package com.peldenia.chcmu.entities.patient3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator, so CourseItem and CourseItem[] come back as Object and callers cast. Items are
 * rebuilt through CourseItem(Parcel).
 */
final class CourseItemCreator implements Parcelable.Creator {
    public CourseItem[] newCourseItemArray(int size) {
        return new CourseItem[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newCourseItemArray(size);
    }

    public CourseItem readCourseItem(Parcel parcel) {
        return new CourseItem(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readCourseItem(parcel);
    }
}
