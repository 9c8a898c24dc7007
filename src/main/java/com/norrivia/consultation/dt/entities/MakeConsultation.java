/*
 * Collects the data for a consultation request: a pid, a service detail id, a time string and a
 * list of invited members. Each member pairs a doctor id with a host flag, both as strings. The
 * outer object and each Member are Parcelable, and the member list is written as a generic list.
 * Reading it back therefore needs Member's class loader.
 */
package com.norrivia.consultation.dt.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MakeConsultation implements Parcelable {

    public String pid;
    public String servicedetailid;
    public String time;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    public List<Member> members;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.servicedetailid);
        dest.writeString(this.time);
        // writeList writes each Member as a generic value, with its class name, so the matching
        // readList needs a class loader that can find Member.
        dest.writeList(this.members);
    }

    public MakeConsultation() {
    }

    protected MakeConsultation(Parcel in) {
        this.pid = in.readString();
        this.servicedetailid = in.readString();
        this.time = in.readString();
        // readList appends into an existing list rather than creating one, so the list is
        // allocated first. If members was null when written, the list written has no entries, and
        // the object comes back with an empty list instead of null.
        this.members = new ArrayList<Member>();
        in.readList(this.members, Member.class.getClassLoader());
    }

    public static final Parcelable.Creator<MakeConsultation> CREATOR = new Parcelable.Creator<MakeConsultation>() {
        @Override
        public MakeConsultation createFromParcel(Parcel source) {
            return new MakeConsultation(source);
        }

        @Override
        public MakeConsultation[] newArray(int size) {
            return new MakeConsultation[size];
        }
    };

    /**
     * One invited doctor in the request. It keeps only the doctor id and the host flag, both as
     * strings.
     */
    public static class Member implements Parcelable {

        /**
         * This constructor and the Parcel constructor are the only ones, so a Member always starts
         * with both fields set explicitly.
         */
        public Member(String doctorid, String ishost) {
            this.doctorid = doctorid;
            this.ishost = ishost;
        }

        public String doctorid;
        public String ishost;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.doctorid);
            dest.writeString(this.ishost);
        }

        /**
         * Reads doctorid then ishost, the order writeToParcel writes them.
         */
        protected Member(Parcel in) {
            this.doctorid = in.readString();
            this.ishost = in.readString();
        }

        public static final Creator<Member> CREATOR = new Creator<Member>() {
            @Override
            public Member createFromParcel(Parcel source) {
                return new Member(source);
            }

            @Override
            public Member[] newArray(int size) {
                return new Member[size];
            }
        };
    }
}
