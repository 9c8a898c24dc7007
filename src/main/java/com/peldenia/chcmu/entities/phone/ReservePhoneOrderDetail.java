/*
 * Holds a reserved phone order: patient name, sex and age, order status, reservation time,
 * condition description, call records and attached files. All eight fields travel through one
 * Parcel, six strings first and then the two typed lists, and the constructor must read them in
 * exactly that order. Each list is rebuilt with its element CREATOR: PhonerecordsBean for calls
 * and AttachesBean for attachments.
 */
package com.peldenia.chcmu.entities.phone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReservePhoneOrderDetail implements Parcelable {
    private String patientname;
    private String patientsex;
    private String patientage;
    private String orderstatus;
    private String reservationtime;
    private String conditiondesc;
    private List<PhonerecordsBean> phonerecords;
    private List<AttachesBean> attaches;

    public static final Creator<ReservePhoneOrderDetail> CREATOR = new ReservePhoneOrderDetailCreator();

    public ReservePhoneOrderDetail() {
    }

    ReservePhoneOrderDetail(Parcel in) {
        patientname = in.readString();
        patientsex = in.readString();
        patientage = in.readString();
        orderstatus = in.readString();
        reservationtime = in.readString();
        conditiondesc = in.readString();
        // phonerecords must be read before attaches because writeToParcel writes them in that
        // order; swapping them would hand attachment data to the call-record creator.
        phonerecords = in.createTypedArrayList(PhonerecordsBean.CREATOR);
        attaches = in.createTypedArrayList(AttachesBean.CREATOR);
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

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getReservationtime() {
        return reservationtime;
    }

    public String getConditiondesc() {
        return conditiondesc;
    }

    public List<PhonerecordsBean> getPhonerecords() {
        return phonerecords;
    }

    public List<AttachesBean> getAttaches() {
        return attaches;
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
        dest.writeString(orderstatus);
        dest.writeString(reservationtime);
        dest.writeString(conditiondesc);
        // A null list is written as a marker and comes back null from createTypedArrayList, so
        // readers of either list must not assume it is empty rather than null.
        dest.writeTypedList(phonerecords);
        dest.writeTypedList(attaches);
    }

    /**
     * One attachment, holding only its name; it is Parcelable so it can sit inside the parent's
     * typed list of attachments.
     */
    public static class AttachesBean implements Parcelable {
        private String attachname;

        public static final Creator<AttachesBean> CREATOR = new AttachesBeanCreator();

        public AttachesBean() {
        }

        AttachesBean(Parcel in) {
            attachname = in.readString();
        }

        public String getAttachname() {
            return attachname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(attachname);
        }
    }
}
