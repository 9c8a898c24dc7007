/*
 * Holds one doctor's name, department, hospital, avatar URL, title and id, plus selected and host
 * flags, and carries them across Android Parcels. writeToParcel writes six strings and then the
 * two flags as bytes, and the protected Parcel constructor reads them back in that same order.
 * CREATOR delegates rebuilding to MemberItemCreator.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会诊选择医生实体
 */
public class MemberItem implements Parcelable {
    // 标题
    private String title;
    // 名字
    private String doctorname;
    // 科室
    private String subdeptname;
    // 医院
    private String hospital;
    // 头像地址
    private String headUrl;
    // 是否被选中
    private boolean isSelect = false;
    private String id;
    /**
     * Both flags start false, so a new item is neither selected nor host until setSelect or
     * setHost changes it.
     */
    private boolean isHost = false;

    public MemberItem() {

    }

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHost() {
        return isHost;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * title is declared first but written sixth, after id; the constructor's read order mirrors
     * this write order, not the declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctorname);
        dest.writeString(this.subdeptname);
        dest.writeString(this.hospital);
        dest.writeString(this.headUrl);
        dest.writeString(this.id);
        dest.writeString(this.title);
        // Booleans are stored as bytes here: true becomes 1 and false becomes 0.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHost ? (byte) 1 : (byte) 0);
    }

    protected MemberItem(Parcel in) {
        this.doctorname = in.readString();
        this.subdeptname = in.readString();
        this.hospital = in.readString();
        this.headUrl = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        // Any non-zero byte reads as true, so 1 from writeToParcel gives true and 0 gives false.
        this.isSelect = in.readByte() != 0;
        this.isHost = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MemberItem> CREATOR = new MemberItemCreator();
}
