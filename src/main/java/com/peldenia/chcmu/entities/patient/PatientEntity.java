/*
 * Represents a patient as a flat set of nullable fields, filled in one of three ways: by setters,
 * by convert from a local PatientItem row, or by reading an Android Parcel. convertItem wraps the
 * no-argument constructor and convert, so the ten fields that convert does not touch (code, type,
 * desc, gId, gName, agentId, time, referralId, referralName, title) stay null. The Parcel
 * constructor and writeToParcel list the same nineteen fields in the same order, because a Parcel
 * carries values by position, not by name.
 */
package com.peldenia.chcmu.entities.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenia.chcmu.entities.orm.PatientItem;

public class PatientEntity implements Parcelable {
    private String code;
    private String type;
    private String desc;
    private String gId;
    private String gName;
    private String rId;
    private String agentId;
    private String name;
    private String sex;
    private String age;
    private String photo;
    private String remark;
    private String tag;
    private String time;
    private String relaId;
    private String referralId;
    private String referralName;
    private String title;
    /**
     * Boxed Integer rather than int, so a missing value stays null instead of becoming 0; the
     * parcel code keeps that null intact.
     */
    private Integer isNew;

    /**
     * Android finds this public static field by name when it rebuilds a PatientEntity from a
     * Parcel, so renaming it or dropping static breaks unparcelling.
     */
    public static final Creator<PatientEntity> CREATOR = new PatientEntityCreator();

    /**
     * Static shortcut that builds a fresh entity and fills it through convert, leaving every field
     * that convert skips at null.
     */
    public static PatientEntity convertItem(PatientItem item) {
        PatientEntity entity = new PatientEntity();
        entity.convert(item);
        return entity;
    }

    /**
     * Copies a local patient row into this entity: the patient id as rId, the relaid as relaId.
     */
    public void convert(PatientItem item) {
        // Reads item directly, so a null item throws NullPointerException here, before any field
        // has changed.
        rId = item.getPatientid();
        relaId = item.getRelaid();
        name = item.getName();
        sex = item.getGender();
        age = item.getAge();
        photo = item.getAvatar();
        remark = item.getRemark();
        tag = item.getTagname();
        isNew = item.getIsnew();
    }

    public PatientEntity() {
    }

    /**
     * Package-private, so only code in this package can build an entity from a Parcel. Each read
     * takes the next value in the order writeToParcel wrote it: code first, title eighteenth,
     * isNew last. Adding a field to one method but not the other shifts every later value into the
     * wrong field.
     */
    PatientEntity(Parcel in) {
        code = in.readString();
        type = in.readString();
        desc = in.readString();
        gId = in.readString();
        gName = in.readString();
        rId = in.readString();
        agentId = in.readString();
        name = in.readString();
        sex = in.readString();
        age = in.readString();
        photo = in.readString();
        remark = in.readString();
        tag = in.readString();
        time = in.readString();
        relaId = in.readString();
        referralId = in.readString();
        referralName = in.readString();
        title = in.readString();
        // Pairs with writeValue in writeToParcel; the type tag stored with the value lets a null
        // isNew come back as null, which readInt could not do.
        isNew = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRelaId() {
        return relaId;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }

    public String getReferralId() {
        return referralId;
    }

    public void setReferralId(String referralId) {
        this.referralId = referralId;
    }

    public String getReferralName() {
        return referralName;
    }

    public void setReferralName(String referralName) {
        this.referralName = referralName;
    }

    public String getTitle() {
        return title;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in exactly the order the Parcel constructor reads them; writeString
        // accepts null, so unset fields round-trip as null.
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(desc);
        dest.writeString(gId);
        dest.writeString(gName);
        dest.writeString(rId);
        dest.writeString(agentId);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(photo);
        dest.writeString(remark);
        dest.writeString(tag);
        dest.writeString(time);
        dest.writeString(relaId);
        dest.writeString(referralId);
        dest.writeString(referralName);
        dest.writeString(title);
        // Uses writeValue instead of writeInt, so a null Integer is written without unboxing,
        // which would throw NullPointerException.
        dest.writeValue(isNew);
    }
}
