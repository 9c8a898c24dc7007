/*
 * A parcelable view of a patient's health information: a patient id, five PatientBasicInfoItem
 * sections matching the CODE_ constants, and a separate filter list of items. Within this class,
 * the section fields and the patient id are assigned only in the Parcel constructor, and only the
 * filter list has a setter. writeToParcel and that constructor must stay in the same field order.
 */
package com.norrivia.consulation.entities.patient;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PatientHealthInfo implements Parcelable {
    public PatientHealthInfo() {
    }

    private String patientid;
    private PatientBasicInfoItem maritalstatus;
    private PatientBasicInfoItem allergyhistory;
    private PatientBasicInfoItem medicalhistory;
    private PatientBasicInfoItem operationhistory;
    private PatientBasicInfoItem familymedicalhistory;

    /**
     * 婚姻状况
     */
    public static final String CODE_MARITALSTATUS = "maritalstatus";
    /**
     * 过敏史
     */
    public static final String CODE_ALLERGYHISTORY = "allergyhistory";
    /**
     * 疾病史
     */
    public static final String CODE_MEDICALHISTORY = "medicalhistory";
    /**
     * 手术史
     */
    public static final String CODE_OPERATIONHISTORY = "operationhistory";
    /**
     * 家族史
     */
    public static final String CODE_FAMILYMEDICALHISTORY = "familymedicalhistory";

    public String getPatientid() {
        return patientid;
    }


    public PatientBasicInfoItem getMaritalstatus() {
        return maritalstatus;
    }

    public PatientBasicInfoItem getAllergyhistory() {
        return allergyhistory;
    }

    public PatientBasicInfoItem getMedicalhistory() {
        return medicalhistory;
    }

    public PatientBasicInfoItem getOperationhistory() {
        return operationhistory;
    }

    public PatientBasicInfoItem getFamilymedicalhistory() {
        return familymedicalhistory;
    }

    /**
     * Items kept apart from the five named sections; in the parcel they come after those sections.
     */
    private List<PatientBasicInfoItem> mfilterList;

    public List<PatientBasicInfoItem> getFilterList() {
        return mfilterList;
    }

    public void setFilterList(List<PatientBasicInfoItem> mfilterList) {
        this.mfilterList = mfilterList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is patientid, then the five sections in declaration order, then the
        // filter list. writeParcelable records each section's class name, so a null section is
        // written as null and read back as null.
        dest.writeString(this.patientid);
        dest.writeParcelable(this.maritalstatus, flags);
        dest.writeParcelable(this.allergyhistory, flags);
        dest.writeParcelable(this.medicalhistory, flags);
        dest.writeParcelable(this.operationhistory, flags);
        dest.writeParcelable(this.familymedicalhistory, flags);
        dest.writeList(this.mfilterList);
    }

    protected PatientHealthInfo(Parcel in) {
        this.patientid = in.readString();
        this.maritalstatus = in.readParcelable(PatientBasicInfoItem.class.getClassLoader());
        this.allergyhistory = in.readParcelable(PatientBasicInfoItem.class.getClassLoader());
        this.medicalhistory = in.readParcelable(PatientBasicInfoItem.class.getClassLoader());
        this.operationhistory = in.readParcelable(PatientBasicInfoItem.class.getClassLoader());
        this.familymedicalhistory = in.readParcelable(PatientBasicInfoItem.class.getClassLoader());
        // The filter list is rebuilt into a fresh ArrayList, so getFilterList returns non-null
        // after unparceling. Its items are created with the class loader of PatientBasicInfoItem.
        this.mfilterList = new ArrayList<PatientBasicInfoItem>();
        in.readList(this.mfilterList, PatientBasicInfoItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<PatientHealthInfo> CREATOR = new Parcelable.Creator<PatientHealthInfo>() {
        @Override
        public PatientHealthInfo createFromParcel(Parcel source) {
            return new PatientHealthInfo(source);
        }

        @Override
        public PatientHealthInfo[] newArray(int size) {
            return new PatientHealthInfo[size];
        }
    };
}
