/*
 * Holds one tag's id, name and count. The tag crosses process boundaries as a Parcel and becomes a
 * local PatientTagItem through convert. The three public fields travel in the same order in both
 * Parcel methods.
 */
package com.peldenia.chcmu.entities.patient3;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenia.chcmu.entities.orm.PatientTagItem;

public class PatientTagItemEntity implements Parcelable {
    public String tagid;
    public String tagname;
    public int num;

    public static final Creator<PatientTagItemEntity> CREATOR = new PatientTagItemEntityCreator();

    /**
     * Builds the local tag row for this tag, owned by the given user.
     */
    public PatientTagItem convert(String userId) {
        PatientTagItem item = new PatientTagItem();
        item.tagid = tagid;
        item.tagname = tagname;
        item.num = num;
        // The user id is the only value not taken from this entity, so converting one tag for two
        // users yields items that differ only in currentUserId.
        item.currentUserId = userId;
        return item;
    }

    public PatientTagItemEntity() {
    }

    PatientTagItemEntity(Parcel in) {
        tagid = in.readString();
        tagname = in.readString();
        // num is a primitive, so it is written and read as an int and can never come back null,
        // unlike the two strings.
        num = in.readInt();
    }

    public String getTagname() {
        return tagname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagid);
        dest.writeString(tagname);
        dest.writeInt(num);
    }
}
