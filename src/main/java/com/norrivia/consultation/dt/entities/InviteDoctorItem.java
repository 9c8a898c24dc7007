/*
 * Holds one invited doctor's display data and invitation status, and lets it pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the eight
 * fields in the same order, or values shift into the wrong fields when the object is read back.
 */
package com.norrivia.consultation.dt.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteDoctorItem implements Parcelable {

    /**
     * The host flag is kept as a String in ishost, not a boolean, so a host entry is the one whose
     * ishost equals this "1" string.
     */
    public static final String HOST = "1";

    /**
     * Possible values of status: 0 waiting, 1 accepted, 2 rejected. setStatus accepts any int
     * without checking it against these.
     */
    public static final int INVITE_WAIT = 0;
    public static final int INVITE_ACCEPT = 1;
    public static final int INVITE_REJECT = 2;

    public String getIshost() {
        return ishost;
    }

    public void setIshost(String ishost) {
        this.ishost = ishost;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public int getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(int doctorid) {
        this.doctorid = doctorid;
    }

    public String getHospname() {
        return hospname;
    }

    public void setHospname(String hospname) {
        this.hospname = hospname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String ishost;
    private String headphoto;
    private int doctorid;
    private String hospname;
    private String name;
    private String title;
    private String deptname;
    private int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ishost);
        dest.writeString(this.headphoto);
        dest.writeInt(this.doctorid);
        dest.writeString(this.hospname);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.deptname);
        dest.writeInt(this.status);
    }

    public InviteDoctorItem() {
    }

    /**
     * Reads back in the same order writeToParcel used. Adding a field means adding it at the same
     * position in both methods.
     */
    protected InviteDoctorItem(Parcel in) {
        this.ishost = in.readString();
        this.headphoto = in.readString();
        this.doctorid = in.readInt();
        this.hospname = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.deptname = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android uses this factory to rebuild instances and typed arrays when the object is taken
     * from an Intent or Bundle.
     */
    public static final Parcelable.Creator<InviteDoctorItem> CREATOR = new Parcelable.Creator<InviteDoctorItem>() {
        @Override
        public InviteDoctorItem createFromParcel(Parcel source) {
            return new InviteDoctorItem(source);
        }

        @Override
        public InviteDoctorItem[] newArray(int size) {
            return new InviteDoctorItem[size];
        }
    };
}
