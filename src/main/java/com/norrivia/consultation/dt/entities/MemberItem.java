/*
 * Describes one selectable doctor in a member list: name, sub-department, hospital, avatar URL,
 * title and id. It also carries two UI flags, selected and host. The object can be passed between
 * Android components as a Parcelable, with the two flags stored as single bytes.
 */
package com.norrivia.consultation.dt.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberItem implements Parcelable {
    private String doctorname;
    private String subdeptname;
    private String hospital;
    private String headUrl;
    private String titlename;
    private String id;
    /**
     * Both flags start false, and so does any object built with the no-argument constructor.
     */
    private boolean isSelect = false;
    private boolean isHost = false;

    public MemberItem() {
    }

    protected MemberItem(Parcel in) {
        doctorname = in.readString();
        subdeptname = in.readString();
        hospital = in.readString();
        headUrl = in.readString();
        titlename = in.readString();
        id = in.readString();
        // Booleans are read back from bytes: any nonzero byte counts as true, and writeToParcel
        // writes 1 or 0.
        isSelect = in.readByte() != 0;
        isHost = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctorname);
        dest.writeString(subdeptname);
        dest.writeString(hospital);
        dest.writeString(headUrl);
        dest.writeString(titlename);
        dest.writeString(id);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isHost ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberItem> CREATOR = new Creator<MemberItem>() {
        @Override
        public MemberItem createFromParcel(Parcel in) {
            return new MemberItem(in);
        }

        @Override
        public MemberItem[] newArray(int size) {
            return new MemberItem[size];
        }
    };

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getSubdeptname() {
        return subdeptname;
    }

    public void setSubdeptname(String subdeptname) {
        this.subdeptname = subdeptname;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }
}
