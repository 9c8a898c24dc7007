/*
 * A parcelable model for one patient information section: title, code, integer type, free-text
 * other answer, the offered tags, the checked values and a list of PatientTag objects. Plain
 * getters and setters hold the state, and writeToParcel and the Parcel constructor carry it
 * through a Parcel, so those two must write and read the fields in the same order.
 */
package com.norrivia.consulation.entities.patient;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PatientBasicInfoItem implements Parcelable {
    @TYPE
    public static final int TYPE_1 = 1;
    @TYPE
    public static final int TYPE_2 = 2;

    /**
     * Kept only in source, TYPE marks TYPE_1, TYPE_2 and the parameter of setType as the expected
     * values; it is discarded at compile time and does not restrict the int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }

    private String title;
    private String other;
    private List<String> tags;
    private List<String> checked;
    private List<PatientTag> patientTagList;
    private String code;
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getChecked() {
        return checked;
    }

    public String getOther() {
        return other;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public void setChecked(List<String> checked) {
        this.checked = checked;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(@TYPE int type) {
        this.type = type;
    }

    public List<PatientTag> getPatientTagList() {
        return patientTagList;
    }

    public void setPatientTagList(List<PatientTag> patientTagList) {
        this.patientTagList = patientTagList;
    }

    public PatientBasicInfoItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: checked, tags, patientTagList, other, title, code,
        // type. The Parcel constructor reads in the same order, and reordering either side alone
        // shifts every later read.
        dest.writeStringList(this.checked);
        dest.writeStringList(this.tags);
        dest.writeList(this.patientTagList);
        dest.writeString(this.other);
        dest.writeString(this.title);
        dest.writeString(this.code);
        dest.writeInt(this.type);
    }

    protected PatientBasicInfoItem(Parcel in) {
        this.checked = in.createStringArrayList();
        this.tags = in.createStringArrayList();
        // A fresh list is assigned before readList fills it, so patientTagList is non-null after
        // unparceling; its elements are rebuilt with the class loader of PatientTag.
        this.patientTagList = new ArrayList<PatientTag>();
        in.readList(this.patientTagList, PatientTag.class.getClassLoader());
        this.other = in.readString();
        this.title = in.readString();
        this.code = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<PatientBasicInfoItem> CREATOR = new Parcelable.Creator<PatientBasicInfoItem>() {
        @Override
        public PatientBasicInfoItem createFromParcel(Parcel source) {
            return new PatientBasicInfoItem(source);
        }

        @Override
        public PatientBasicInfoItem[] newArray(int size) {
            return new PatientBasicInfoItem[size];
        }
    };
}
