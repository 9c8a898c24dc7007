package com.peldenia.chcmu.entities.patient3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is Patient's nine strings, then the fields below in writeToParcel order. tags is
 * not parcelled, so it is null after unparcelling.
 */
public class PatientMedical extends Patient implements Parcelable {

    private String diagnosis;
    private String illnessdesc;
    private long updatetime;
    private String avatar;
    private long createtime;
    /**
     * courses starts empty. After setCourses(null), writeTypedList writes a null marker, and
     * createTypedArrayList reads it back as null.
     */
    private List<CourseItem> courses = new ArrayList<>();
    private List<PatientTagItemEntity> tags;
    private String flowupid;
    private String url;
    private String agentid;

    public PatientMedical() {
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }


    public String getIllnessdesc() {
        return illnessdesc;
    }

    public void setIllnessdesc(String illnessdesc) {
        this.illnessdesc = illnessdesc;
    }


    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public List<PatientTagItemEntity> getTags() {
        return tags;
    }

    public void setTags(List<PatientTagItemEntity> tags) {
        this.tags = tags;
    }

    public List<CourseItem> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseItem> courses) {
        this.courses = courses;
    }

    public String getFlowupid() {
        return flowupid;
    }

    public void setFlowupid(String flowupid) {
        this.flowupid = flowupid;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAgentId() {
        return agentid;
    }

    public void setAgentId(String agentid) {
        this.agentid = agentid;
    }


    protected PatientMedical(Parcel in) {
        // super(in) must run first so that the parent's strings are consumed before these reads.
        super(in);
        diagnosis = in.readString();
        illnessdesc = in.readString();
        updatetime = in.readLong();
        avatar = in.readString();
        createtime = in.readLong();
        flowupid=in.readString();
        url=in.readString();
        agentid=in.readString();
        // courses is read last to match writeTypedList at the end of writeToParcel.
        courses = in.createTypedArrayList(CourseItem.CREATOR);
    }

    /**
     * Hides Patient.CREATOR, so unparcelling through this creator yields a PatientMedical.
     */
    public static final Creator<PatientMedical> CREATOR = new PatientMedicalCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(diagnosis);
        parcel.writeString(illnessdesc);
        parcel.writeLong(updatetime);
        parcel.writeString(avatar);
        parcel.writeLong(createtime);
        parcel.writeString(flowupid);
        parcel.writeString(url);
        parcel.writeString(agentid);
        parcel.writeTypedList(courses);
    }
}
