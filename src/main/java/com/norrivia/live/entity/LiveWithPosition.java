/*
 * Adds one int, the list position, to a Live and parcels it after all of Live's fields.
 */
package com.norrivia.live.entity;

import android.os.Parcel;

/**
 * A live with the list position it was opened from, handed back when the detail screen closes.
 */
public class LiveWithPosition extends Live {

    public static final Creator<LiveWithPosition> CREATOR = new Creator<LiveWithPosition>() {
        @Override
        public LiveWithPosition createFromParcel(Parcel source) {
            return new LiveWithPosition(source);
        }

        @Override
        public LiveWithPosition[] newArray(int size) {
            return new LiveWithPosition[size];
        }
    };

    /**
     * Stays -1 until setPosition is called, so an unset position can be told apart from row 0.
     */
    private int position = -1;

    public LiveWithPosition(Live live) {
        // copy comes from Live; the position is not part of it and stays -1.
        copy(live);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position);
    }

    protected LiveWithPosition(Parcel in) {
        super(in);
        // Read last because writeToParcel writes it after the parent's fields.
        this.position = in.readInt();
    }
}
