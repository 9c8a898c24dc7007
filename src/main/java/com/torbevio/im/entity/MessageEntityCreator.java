/*
 * Provides Parcelable creation for MessageEntity: createFromParcel forwards to the MessageEntity
 * Parcel constructor, and newArray to a typed array.
 */
package com.torbevio.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.createMessageEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newMessageEntityArray(size);
    }

    public MessageEntity createMessageEntity(Parcel parcel) {
        return new MessageEntity(parcel);
    }

    /**
     * Every slot starts as null.
     */
    public MessageEntity[] newMessageEntityArray(int size) {
        return new MessageEntity[size];
    }
}
