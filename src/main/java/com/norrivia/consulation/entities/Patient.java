/*
 * Holds a patient's identity, contact, relation, authentication and health data and carries it
 * across Android Parcels. check() tests that four core fields are filled, and getRelationString
 * maps the int relation code onto a fixed label table. writeToParcel and the protected Parcel
 * constructor share one field order, and the nested HealthInfo goes through writeParcelable and
 * readParcelable. CREATOR delegates rebuilding to PatientCreator.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 就诊人实体类
 */
public class Patient implements Parcelable {
    /**
     * These status codes are Strings, not ints, so comparisons against them need equals rather
     * than ==.
     */
    public static final String STATE_AUTHED = "2";
    public static final String STATE_IN_AUTH = "1";
    public static final String STATE_UNAUTH = "0";
    /**
     * Public static field that Parcel readers look up by name; PatientCreator does the
     * construction.
     */
    public static final Creator<Patient> CREATOR = new PatientCreator();
    /**
     * Eleven relation labels indexed by relation - 1; the last label is the fallback
     * getRelationString uses for any out-of-range code.
     */
    private static final String[] RELATION = new String[]{"本人", "父亲", "母亲", "配偶", "儿子", "女儿", "兄弟", "姐妹", "亲戚", "朋友", "其他"};

    private String rid;
    private String name;
    private String sex;
    private String birthday;
    private String age;
    private int relation;
    private String isself;
    private String idcard;
    private String certificatetype;
    private String integrity;
    private String nation;
    private String address;
    private String phone;
    private HealthInfo healthInfo;
    private String authstatus;
    private String bankcard;
    private String authpic;
    private String guardianid;
    private String userid;

    /**
     * Returns true only when rid, name, sex and birthday are all non-empty. TextUtils.isEmpty
     * counts both null and "" as empty, so a patient fresh from the no-arg constructor fails.
     * Other fields, such as idcard or phone, are not checked.
     */
    public boolean check() {
        return !(TextUtils.isEmpty(rid) || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(sex) || TextUtils.isEmpty(birthday));
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getIsself() {
        return isself;
    }

    public void setIsself(String isself) {
        this.isself = isself;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCertificatetype() {
        return certificatetype;
    }

    public void setCertificatetype(String certificatetype) {
        this.certificatetype = certificatetype;
    }

    public String getIntegrity() {
        return integrity;
    }

    public void setIntegrity(String integrity) {
        this.integrity = integrity;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public HealthInfo getHealthInfo() {
        return healthInfo;
    }

    public void setHealthInfo(HealthInfo healthInfo) {
        this.healthInfo = healthInfo;
    }

    public String getAuthstatus() {
        return authstatus;
    }

    public void setAuthstatus(String authstatus) {
        this.authstatus = authstatus;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getAuthpic() {
        return authpic;
    }

    public void setAuthpic(String authpic) {
        this.authpic = authpic;
    }

    public String getGuardianid() {
        return guardianid;
    }

    public void setGuardianid(String guardianid) {
        this.guardianid = guardianid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * relation is 1-based: 1 gives RELATION[0] and 11 gives RELATION[10]. Codes below 1 (including
     * the default 0) or above 11 fall back to the last label; for example, relation 12 passes 12 >
     * 11 and returns RELATION[10] rather than throwing.
     */
    public String getRelationString() {
        if (relation > RELATION.length || relation < 1) {
            return RELATION[RELATION.length - 1];
        }
        return RELATION[relation - 1];
    }

    public Patient() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nineteen values; integrity is declared before nation but written after phone, and the
     * constructor must read in this write order, not the declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.age);
        dest.writeInt(this.relation);
        dest.writeString(this.isself);
        dest.writeString(this.idcard);
        dest.writeString(this.certificatetype);
        dest.writeString(this.nation);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.integrity);
        // Written as class name plus data, so a null healthInfo round-trips as null.
        dest.writeParcelable(this.healthInfo, flags);
        dest.writeString(this.authstatus);
        dest.writeString(this.bankcard);
        dest.writeString(this.authpic);
        dest.writeString(this.guardianid);
        dest.writeString(this.userid);
    }

    /**
     * Mirrors writeToParcel read for read; any added field must go in the same position in both
     * methods, or every following value shifts.
     */
    protected Patient(Parcel in) {
        this.rid = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.age = in.readString();
        this.relation = in.readInt();
        this.isself = in.readString();
        this.idcard = in.readString();
        this.certificatetype = in.readString();
        this.nation = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.integrity = in.readString();
        // HealthInfo's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.healthInfo = in.readParcelable(HealthInfo.class.getClassLoader());
        this.authstatus = in.readString();
        this.bankcard = in.readString();
        this.authpic = in.readString();
        this.guardianid = in.readString();
        this.userid = in.readString();
    }

}
