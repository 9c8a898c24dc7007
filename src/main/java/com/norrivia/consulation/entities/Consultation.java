/*
 * Describes one consultation as Gson maps it from JSON: an agent id, complaint and diagnosis
 * statuses, nested Complaint and Patient objects, and a time value. It also implements Parcelable,
 * writing the two nested objects with writeParcelable so each carries its class name and is
 * rebuilt through its own CREATOR.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Consultation implements Parcelable {

    @SerializedName("agentid")
    private String mAgentid;
    @SerializedName("chiefcomplaintstatus")
    private String mChiefcomplaintstatus;
    @SerializedName("complaint")
    private Complaint mComplaint;
    @SerializedName("diagnosisstatus")
    private String mDiagnosisstatus;
    @SerializedName("patient")
    private Patient mPatient;
    @SerializedName("time")
    private long mTime;

    /**
     * This field has no SerializedName, so Gson matches it by its field name, tip.
     */
    private String tip;

    public String getAgentid() {
        return mAgentid;
    }

    public void setAgentid(String agentid) {
        mAgentid = agentid;
    }

    public String getChiefcomplaintstatus() {
        return mChiefcomplaintstatus;
    }

    public void setChiefcomplaintstatus(String chiefcomplaintstatus) {
        mChiefcomplaintstatus = chiefcomplaintstatus;
    }

    public Complaint getComplaint() {
        return mComplaint;
    }

    public void setComplaint(Complaint complaint) {
        mComplaint = complaint;
    }

    public String getDiagnosisstatus() {
        return mDiagnosisstatus;
    }

    public void setDiagnosisstatus(String diagnosisstatus) {
        mDiagnosisstatus = diagnosisstatus;
    }

    public Patient getPatient() {
        return mPatient;
    }

    public void setPatient(Patient patient) {
        mPatient = patient;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAgentid);
        dest.writeString(this.mChiefcomplaintstatus);
        // writeParcelable stores the class name before the object. A null complaint is written as
        // a null marker and reads back as null.
        dest.writeParcelable(this.mComplaint, flags);
        dest.writeString(this.mDiagnosisstatus);
        dest.writeParcelable(this.mPatient, flags);
        dest.writeLong(this.mTime);
        dest.writeString(this.tip);
    }

    public Consultation() {
    }

    /**
     * Fields are read in the exact order writeToParcel wrote them. The nested reads pass each
     * class's loader so the Complaint and Patient classes can be found during unparceling.
     */
    protected Consultation(Parcel in) {
        this.mAgentid = in.readString();
        this.mChiefcomplaintstatus = in.readString();
        this.mComplaint = in.readParcelable(Complaint.class.getClassLoader());
        this.mDiagnosisstatus = in.readString();
        this.mPatient = in.readParcelable(Patient.class.getClassLoader());
        this.mTime = in.readLong();
        this.tip = in.readString();
    }

    /**
     * CREATOR lets Android rebuild Consultation instances, including when another parcel holds one
     * written through writeParcelable.
     */
    public static final Parcelable.Creator<Consultation> CREATOR = new Parcelable.Creator<Consultation>() {
        @Override
        public Consultation createFromParcel(Parcel source) {
            return new Consultation(source);
        }

        @Override
        public Consultation[] newArray(int size) {
            return new Consultation[size];
        }
    };
}
