/*
 * Holds two lists of PersonBean records, malist and melist, and passes them between Android
 * components as a Parcelable. Each PersonBean carries eight string fields about a doctor,
 * including a role string that can be compared with the ROLE_ constants. Both lists are written
 * and read with typed-list Parcel calls, malist first, and each PersonBean parcels its own fields
 * in a fixed order.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveMemberEntity implements Parcelable {


    /**
     * Roles here are the strings "1" to "4", unlike the int role codes in LiveDetailEntity, so
     * compare them with equals against PersonBean.getRole. A null role matches none of them.
     */
    public static final String ROLE_SPEAKER = "1"; //讲者
    public static final String ROLE_NORRIVIA_HELPER = "2";
    public static final String ROLE_LISTENER = "3"; //听课人员
    public static final String ROLE_DOCTOR_HELPER = "4";
    /**
     * Both lists are null on a new instance. A null list written to a Parcel also comes back as
     * null.
     */
    private List<PersonBean> malist;
    private List<PersonBean> melist;

    public LiveMemberEntity() {
    }

    public List<PersonBean> getMalist() {
        return malist;
    }

    public void setMalist(List<PersonBean> malist) {
        this.malist = malist;
    }

    public List<PersonBean> getMelist() {
        return melist;
    }

    public void setMelist(List<PersonBean> melist) {
        this.melist = melist;
    }

    /**
     * Relies on List.toString. PersonBean has no toString of its own, so its elements print as a
     * class name and hash code.
     */
    @Override
    public String toString() {
        return "LiveMemberEntity{" +
                "malist=" + malist +
                ", melist=" + melist +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * malist is written before melist, and the Parcel constructor reads them in the same order.
     * Swapping either side would put one list's members in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.malist);
        dest.writeTypedList(this.melist);
    }

    protected LiveMemberEntity(Parcel in) {
        // Uses PersonBean.CREATOR for both lists; a list written as null comes back null, not
        // empty.
        this.malist = in.createTypedArrayList(PersonBean.CREATOR);
        this.melist = in.createTypedArrayList(PersonBean.CREATOR);
    }

    public static final Creator<LiveMemberEntity> CREATOR = new Creator<LiveMemberEntity>() {
        public LiveMemberEntity createFromParcel(Parcel source) {
            return new LiveMemberEntity(source);
        }

        public LiveMemberEntity[] newArray(int size) {
            return new LiveMemberEntity[size];
        }
    };

    /**
     * One person record; every field is a string and any of them may be null.
     */
    public static class PersonBean implements Parcelable {
        private String doctorname;
        private String doctortitle;
        private String hospital;
        private String photo;
        private String role;
        private String doctorid;
        private String doctoruserid;
        private String dept;

        public String getDoctorname() {
            return doctorname;
        }

        public void setDoctorname(String doctorname) {
            this.doctorname = doctorname;
        }

        public String getDoctortitle() {
            return doctortitle;
        }

        public void setDoctortitle(String doctortitle) {
            this.doctortitle = doctortitle;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getDoctorid() {
            return doctorid;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

        public String getDoctoruserid() {
            return doctoruserid;
        }

        public void setDoctoruserid(String doctoruserid) {
            this.doctoruserid = doctoruserid;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here is the wire format that the Parcel constructor below reads back. A
         * new field has to be added at the same position in both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.doctorname);
            dest.writeString(this.doctortitle);
            dest.writeString(this.hospital);
            dest.writeString(this.photo);
            dest.writeString(this.role);
            dest.writeString(this.doctorid);
            dest.writeString(this.doctoruserid);
            dest.writeString(this.dept);
        }

        public PersonBean() {
        }

        protected PersonBean(Parcel in) {
            this.doctorname = in.readString();
            this.doctortitle = in.readString();
            this.hospital = in.readString();
            this.photo = in.readString();
            this.role = in.readString();
            this.doctorid = in.readString();
            this.doctoruserid = in.readString();
            this.dept = in.readString();
        }

        /**
         * Lets createTypedArrayList in the outer class rebuild each person from the Parcel.
         */
        public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
            public PersonBean createFromParcel(Parcel source) {
                return new PersonBean(source);
            }

            public PersonBean[] newArray(int size) {
                return new PersonBean[size];
            }
        };
    }

}
