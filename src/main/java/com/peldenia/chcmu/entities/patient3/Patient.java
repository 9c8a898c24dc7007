package com.peldenia.chcmu.entities.patient3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is the nine strings in field order. PatientMedical writes its own fields after
 * these, so reordering here breaks both classes.
 */
public class Patient implements Parcelable {
    protected String relaid;
    private String name;
    private String gender;
    private String birthday;
    private String age;
    private String hospno;
    private String viscard;
    private String patientid;
    private String hasservice;

    public Patient() {
    }

    /**
     * Copies all nine fields one by one. A null argument throws NullPointerException.
     */
    public Patient(Patient patient) {
        this.relaid = patient.relaid;
        this.name = patient.name;
        this.gender = patient.gender;
        this.birthday = patient.birthday;
        this.age = patient.age;
        this.hospno = patient.hospno;
        this.viscard = patient.viscard;
        this.patientid = patient.patientid;
        this.hasservice = patient.hasservice;
    }

    public String getRelaId() {
        return relaid;
    }

    public void setRelaId(String relaid) {
        this.relaid = relaid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHospno() {
        return hospno;
    }

    public void setHospno(String hospno) {
        this.hospno = hospno;
    }

    public String getViscard() {
        return viscard;
    }

    public void setViscard(String viscard) {
        this.viscard = viscard;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getHasservice() {
        return hasservice;
    }

    public void setHasservice(String hasservice) {
        this.hasservice = hasservice;
    }


    /**
     * Reads must mirror writeToParcel exactly. A new field has to go at the same position in both
     * methods.
     */
    protected Patient(Parcel in) {
        relaid = in.readString();
        name = in.readString();
        gender = in.readString();
        birthday = in.readString();
        age = in.readString();
        hospno = in.readString();
        viscard = in.readString();
        patientid = in.readString();

        hasservice=in.readString();
    }

    /**
     * PatientMedical declares its own CREATOR. Only that creator rebuilds the subclass fields.
     */
    public static final Creator<Patient> CREATOR = new PatientCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(relaid);
        parcel.writeString(name);
        parcel.writeString(gender);
        parcel.writeString(birthday);
        parcel.writeString(age);
        parcel.writeString(hospno);
        parcel.writeString(viscard);
        parcel.writeString(patientid);
        parcel.writeString(hasservice);
    }
}
