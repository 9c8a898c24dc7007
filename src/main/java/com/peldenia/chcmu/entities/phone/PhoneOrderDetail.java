/*
 * Holds a phone order's patient name, sex and age together with its call records, and carries all
 * of them through an Android Parcel. The three strings go first and the record list last, in the
 * same order on write and on read.
 */
package com.peldenia.chcmu.entities.phone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhoneOrderDetail implements Parcelable {
    private String patientname;
    private String patientsex;
    private String patientage;
    private List<PhonerecordsBean> phonerecords;

    public static final Creator<PhoneOrderDetail> CREATOR = new PhoneOrderDetailCreator();

    public PhoneOrderDetail() {
    }

    PhoneOrderDetail(Parcel in) {
        patientname = in.readString();
        patientsex = in.readString();
        patientage = in.readString();
        // Needs the element type's CREATOR to rebuild each PhonerecordsBean; a null list written
        // by writeTypedList is read back as null, not as an empty list.
        phonerecords = in.createTypedArrayList(PhonerecordsBean.CREATOR);
    }

    public String getPatientname() {
        return patientname;
    }

    public String getPatientsex() {
        return patientsex;
    }

    public String getPatientage() {
        return patientage;
    }

    public List<PhonerecordsBean> getPhonerecords() {
        return phonerecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientname);
        dest.writeString(patientsex);
        dest.writeString(patientage);
        dest.writeTypedList(phonerecords);
    }
}
