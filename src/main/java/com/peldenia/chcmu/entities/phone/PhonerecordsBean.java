/*
 * Holds one call's start time and talk time as strings, and writes both to a Parcel in the order
 * the Parcel constructor reads them. PhoneOrderDetail and ReservePhoneOrderDetail store lists of
 * it through writeTypedList.
 */
package com.peldenia.chcmu.entities.phone;

import android.os.Parcel;
import android.os.Parcelable;

public class PhonerecordsBean implements Parcelable {
    private String starttime;
    private String talktime;

    public static final Creator<PhonerecordsBean> CREATOR = new PhonerecordsBeanCreator();

    public PhonerecordsBean() {
    }

    PhonerecordsBean(Parcel in) {
        starttime = in.readString();
        talktime = in.readString();
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTalktime() {
        return talktime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(starttime);
        dest.writeString(talktime);
    }
}
