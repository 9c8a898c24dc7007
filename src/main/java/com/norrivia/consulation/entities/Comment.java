/*
 * Holds one patient comment record and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the ten fields in one fixed order: date first as a
 * long, then the nine strings. CREATOR is the hook the framework calls to rebuild instances.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论信息
 */
public class Comment implements Parcelable {

    /**
     * Only a getter exists. Within this class, date is assigned only by the Parcel constructor.
     */
    private long date;
    private String iscontent;
    private String score;
    private String addcontent;
    private String adddesc;
    private String patientID;
    private String patient;
    private String addscore;
    private String rid;
    private String content;

    public long getDate() {
        return date;
    }


    public String getIscontent() {
        return iscontent;
    }

    public void setIscontent(String iscontent) {
        this.iscontent = iscontent;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAddcontent() {
        return addcontent;
    }

    public void setAddcontent(String addcontent) {
        this.addcontent = addcontent;
    }

    public String getAdddesc() {
        return adddesc;
    }

    public void setAdddesc(String adddesc) {
        this.adddesc = adddesc;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public String getAddscore() {
        return addscore;
    }

    public void setAddscore(String addscore) {
        this.addscore = addscore;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. Adding, removing or
        // reordering a field here without the same change there shifts every later value into the
        // wrong field.
        dest.writeLong(this.date);
        dest.writeString(this.iscontent);
        dest.writeString(this.score);
        dest.writeString(this.addcontent);
        dest.writeString(this.adddesc);
        dest.writeString(this.patientID);
        dest.writeString(this.patient);
        dest.writeString(this.addscore);
        dest.writeString(this.rid);
        dest.writeString(this.content);
    }

    public Comment() {
    }

    /**
     * Reads in writeToParcel's order. readString yields null wherever a null string was written.
     */
    protected Comment(Parcel in) {
        this.date = in.readLong();
        this.iscontent = in.readString();
        this.score = in.readString();
        this.addcontent = in.readString();
        this.adddesc = in.readString();
        this.patientID = in.readString();
        this.patient = in.readString();
        this.addscore = in.readString();
        this.rid = in.readString();
        this.content = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a Comment and newArray to size arrays for
     * typed-array reads. The field must stay public, static and named CREATOR.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
