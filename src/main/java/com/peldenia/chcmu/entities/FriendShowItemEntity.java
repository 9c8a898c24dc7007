/*
 * Mutable record for one contact row: identity ids, display name and photo, hospital and
 * department, group data, two parallel reminder blocks (the dape* fields and the revisit* fields)
 * with their status ids, message counters, and the pinYin and firstChar strings. It is Parcelable
 * so an instance can pass between Android components, and writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. addDoctor, addFriendItem and addPatiendInfo each
 * overwrite only the fields they copy, so calling more than one merges sources, and the last call
 * wins on shared fields such as name, rid, photo and relaid. parese instead builds a fresh
 * instance from a FriendItemEntity.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.Date;

@Deprecated
public class FriendShowItemEntity implements Parcelable {
    /**
     * time is a free-form String with no tie to the Date in messageTime; nothing in this class
     * converts one into the other.
     */
    private String time;
    private String rid;
    private String name;
    private String title;
    private String relaid;
    private String photo;
    private String groupid;
    private String groupName;
    /**
     * Starts at 0 and is not written to the parcel, so an instance rebuilt from a Parcel reports 0
     * whatever the sender held.
     */
    private int messageCount=0;// 消息数量
    private String agentid;
    private String dapeMemosid; // 提醒消息的id dapeAndRevisitEntity
    private String revisitMemosid;
    private String dapeType; // 提醒的类型
    private String revisitType;
    private String dapeStatus; // 是否执行了提醒
    private String dapeDescription;
    private String revisitStatus;
    private String revisitDescription;
    private String dapeDate;// 提醒的时间
    private String dapeinterval;
    private String revisitDate;
    private String revisitInterval;
    private String groupType;  //群组类型 1普通组 2医生管理组
    private String doctoruserid;
    private String hospname ;
    private String deptname ;
    /**
     * Travels through the parcel as epoch milliseconds, with -1 marking null.
     */
    private Date messageTime;
    private int dapeStatusId;     //查阅报到状态
    private String dapeStatusDes; //查阅报到状态描述
    private int RevisitStatusId;     //查阅报到状态
    private String RevisitStatusDes; //查阅报到状态描述

    /**
     * Kept as a String and separate from the int messageCount; nothing in this class converts
     * between the two or links them.
     */
    private String doctorMessageCount;//医生管理组的消息数量
    private String doctorMessageDesc;//医生管理组的消息类型
    public int getMessageCount() {
        return messageCount;
    }
    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public Date getMessageTime() {
        return messageTime;
    }
    public void setMessageTime(Date messageTime) {
        this.messageTime = messageTime;
    }
    private String remark;
    private String age;
    private String sex;
    private String revisitRemark;
    public String getRevisitRemark() {
        return revisitRemark;
    }

    public void setRevisitRemark(String revisitRemark) {
        this.revisitRemark = revisitRemark;
    }



    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }
    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    /**
     * Nothing here derives pinYin or firstChar from name; both stay null until set through their
     * setters or restored from a parcel.
     */
    private String pinYin;
    private String firstChar;
    /**
     * Copies six fields from a doctor entry and then forces groupType to "2"; agentid, age, sex
     * and the reminder fields keep whatever they held. For example, after addPatiendInfo has set
     * age "30", addDoctor replaces name, rid, photo and relaid but age stays "30". A null argument
     * throws NullPointerException on the first getter call.
     */
    public void addDoctor(DoctorAddFriendEntity doctorAddFriendEntity){
        setDoctoruserid(doctorAddFriendEntity.getDoctoruserid());
        setName(doctorAddFriendEntity.getName());
        setHospname(doctorAddFriendEntity.getHospname());
        setPhoto(doctorAddFriendEntity.getPhoto());
        setRelaid(doctorAddFriendEntity.getRelaid());
        setRid(doctorAddFriendEntity.getRid());
        // Runs last and unconditionally, so any groupType set before this call is replaced.
        setGroupType("2");//全部默认为医管组
    }
    /**
     * Copies seven fields from a FriendItemEntity; unlike parese it takes agentid, relaid and
     * hospname but not sex, and it leaves groupType as it was. Where the source holds null, the
     * existing value here is overwritten with null.
     */
    public void addFriendItem(FriendItemEntity friendItem){
        setName(friendItem.getName());
        setDoctoruserid(friendItem.getDoctoruserid());
        setAgentid(friendItem.getAgentid());
        setRid(friendItem.getRid());
        setPhoto(friendItem.getPhoto());
        setRelaid(friendItem.getRelaid());
        setHospname(friendItem.getHospname());
    }
    /**
     * Copies the patient-side fields, including age and sex, but not doctoruserid or hospname, so
     * those keep any value an earlier addDoctor or addFriendItem set.
     */
    public void addPatiendInfo(PatientInfoItemEntity patientInfoItemEntity){
        setAge(patientInfoItemEntity.getAge());
        setRid(patientInfoItemEntity.getRid());
        setAgentid(patientInfoItemEntity.getAgentid());
        setName(patientInfoItemEntity.getName());
        setPhoto(patientInfoItemEntity.getPhoto());
        setRelaid(patientInfoItemEntity.getRelaid());
        setSex(patientInfoItemEntity.getSex());
    }
    public String getDoctorMessageCount() {
        return doctorMessageCount;
    }

    public void setDoctorMessageCount(String doctorMessageCount) {
        this.doctorMessageCount = doctorMessageCount;
    }

    public String getDoctorMessageDesc() {
        return doctorMessageDesc;
    }

    public void setDoctorMessageDesc(String doctorMessageDesc) {
        this.doctorMessageDesc = doctorMessageDesc;
    }

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public void setDoctoruserid(String doctoruserid) {
        this.doctoruserid = doctoruserid;
    }

    public String getHospname() {
        return hospname;
    }

    public void setHospname(String hospname) {
        this.hospname = hospname;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public int getDapeStatusId() {
        return dapeStatusId;
    }

    public void setDapeStatusId(int dapeStatusId) {
        this.dapeStatusId = dapeStatusId;
    }

    public String getDapeStatusDes() {
        return dapeStatusDes;
    }

    public void setDapeStatusDes(String dapeStatusDes) {
        this.dapeStatusDes = dapeStatusDes;
    }

    public int getRevisitStatusId() {
        return RevisitStatusId;
    }

    public void setRevisitStatusId(int revisitStatusId) {
        RevisitStatusId = revisitStatusId;
    }

    public String getRevisitStatusDes() {
        return RevisitStatusDes;
    }

    public void setRevisitStatusDes(String revisitStatusDes) {
        RevisitStatusDes = revisitStatusDes;
    }

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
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
    public String getRelaid() {
        return relaid;
    }
    public void setRelaid(String relaid) {
        this.relaid = relaid;
    }
    public String getPhoto() {
        return photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public String getGroupid() {
        return groupid;
    }
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public String getDapeMemosid() {
        return dapeMemosid;
    }
    public void setDapeMemosid(String dapeMemosid) {
        this.dapeMemosid = dapeMemosid;
    }
    public String getRevisitMemosid() {
        return revisitMemosid;
    }
    public void setRevisitMemosid(String revisitMemosid) {
        this.revisitMemosid = revisitMemosid;
    }
    public String getDapeType() {
        return dapeType;
    }
    public void setDapeType(String dapeType) {
        this.dapeType = dapeType;
    }
    public String getRevisitType() {
        return revisitType;
    }
    public void setRevisitType(String revisitType) {
        this.revisitType = revisitType;
    }
    public String getDapeStatus() {
        return dapeStatus;
    }
    public void setDapeStatus(String dapeStatus) {
        this.dapeStatus = dapeStatus;
    }
    public String getDapeDescription() {
        return dapeDescription;
    }
    public void setDapeDescription(String dapeDescription) {
        this.dapeDescription = dapeDescription;
    }
    public String getRevisitStatus() {
        return revisitStatus;
    }
    public void setRevisitStatus(String revisitStatus) {
        this.revisitStatus = revisitStatus;
    }
    public String getRevisitDescription() {
        return revisitDescription;
    }
    public void setRevisitDescription(String revisitDescription) {
        this.revisitDescription = revisitDescription;
    }
    public String getDapeDate() {
        return dapeDate;
    }
    public void setDapeDate(String dapeDate) {
        this.dapeDate = dapeDate;
    }
    public String getDapeinterval() {
        return dapeinterval;
    }
    public void setDapeinterval(String dapeinterval) {
        this.dapeinterval = dapeinterval;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getRevisitDate() {
        return revisitDate;
    }
    public void setRevisitDate(String revisitDate) {
        this.revisitDate = revisitDate;
    }
    public String getRevisitInterval() {
        return revisitInterval;
    }
    public void setRevisitInterval(String revisitInterval) {
        this.revisitInterval = revisitInterval;
    }
    public String getPinYin() {
        return pinYin;
    }
    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
    public String getFirstChar() {
        return firstChar;
    }
    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    /**
     * Leaves every object field null and the int fields at 0; messageCount is 0 through its
     * initializer.
     */
    public FriendShowItemEntity() {
        super();
    }
    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }
    public String getDeptname() {
        return deptname;
    }
    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special-content
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        dest.writeString(this.rid);
        dest.writeString(this.name);
        dest.writeString(this.relaid);
        dest.writeString(this.title);
        dest.writeString(this.photo);
        dest.writeString(this.groupid);
        dest.writeString(this.groupName);
        dest.writeString(this.groupType);
        dest.writeString(this.agentid);
        dest.writeString(this.dapeMemosid);
        dest.writeString(this.revisitMemosid);
        dest.writeString(this.dapeType);
        dest.writeString(this.revisitType);
        dest.writeString(this.dapeStatus);
        dest.writeString(this.dapeDescription);
        dest.writeString(this.revisitStatus);
        dest.writeString(this.revisitDescription);
        dest.writeString(this.dapeDate);
        dest.writeString(this.dapeinterval);
        dest.writeString(this.revisitDate);
        dest.writeString(this.revisitInterval);
        // The two status ids go out as ints between the strings; the reader must call readInt at
        // exactly these positions.
        dest.writeInt(this.dapeStatusId);
        dest.writeString(this.dapeStatusDes);
        dest.writeInt(this.RevisitStatusId);
        dest.writeString(this.RevisitStatusDes);
        dest.writeString(this.doctorMessageCount);
        dest.writeString(this.doctorMessageDesc);
        dest.writeString(this.doctoruserid);
        dest.writeString(this.hospname);
        dest.writeString(this.deptname);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.remark);
        dest.writeString(this.revisitRemark);

        // A null date becomes -1 and a Date of 1000 ms becomes 1000; the reader maps -1 back to
        // null.
        dest.writeLong(messageTime != null ? messageTime.getTime() : -1);
        dest.writeString(this.pinYin);
        dest.writeString(this.firstChar);
    }
    /**
     * Mirrors writeToParcel read for read. Field initializers run before this body, so
     * messageCount, which is never read here, ends at 0.
     */
    protected FriendShowItemEntity(Parcel in) {
        this.time = in.readString();
        this.rid = in.readString();
        this.name = in.readString();
        this.relaid = in.readString();
        this.title = in.readString();
        this.photo = in.readString();
        this.groupid = in.readString();
        this.groupName = in.readString();
        this.groupType = in.readString();
        this.agentid = in.readString();
        this.dapeMemosid = in.readString();
        this.revisitMemosid = in.readString();
        this.dapeType = in.readString();
        this.revisitType = in.readString();
        this.dapeStatus = in.readString();
        this.dapeDescription = in.readString();
        this.revisitStatus = in.readString();
        this.revisitDescription = in.readString();
        this.dapeDate = in.readString();
        this.dapeinterval = in.readString();
        this.revisitDate = in.readString();
        this.revisitInterval = in.readString();
        this.dapeStatusId = in.readInt();
        this.dapeStatusDes = in.readString();
        this.RevisitStatusId = in.readInt();
        this.RevisitStatusDes = in.readString();
        this.doctorMessageCount = in.readString();
        this.doctorMessageDesc = in.readString();
        this.doctoruserid = in.readString();
        this.hospname = in.readString();
        this.deptname =  in.readString();
        this.age =in.readString() ;
        this.sex =in.readString() ;
        this.remark =in.readString() ;
        this.revisitRemark = in.readString();

        long tmpMessageTime = in.readLong();
        // The long is read at the same position writeToParcel wrote it; -1 becomes null again and
        // any other value becomes a new Date.
        this.messageTime = tmpMessageTime == -1 ? null : new Date(tmpMessageTime);
        this.pinYin = in.readString();
        this.firstChar = in.readString();
    }
    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling; the
     * object placed here is a FriendShowItemEntityCreator.
     */
    public static final Creator<FriendShowItemEntity> CREATOR = new FriendShowItemEntityCreator();

    /**
     * Builds a new instance holding only name, rid, sex, photo and doctoruserid from the source;
     * every other object field, groupType included, stays null and messageCount stays 0. It
     * differs from addFriendItem, which copies agentid, relaid and hospname but not sex. A null
     * argument throws NullPointerException.
     */
    public  static FriendShowItemEntity parese(FriendItemEntity friendItemEntity){
        FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
        friendShowItemEntity.setName(friendItemEntity.getName());
        friendShowItemEntity.setRid(friendItemEntity.getRid());
        friendShowItemEntity.setSex(friendItemEntity.getSex());
        friendShowItemEntity.setPhoto(friendItemEntity.getPhoto());
        friendShowItemEntity.setDoctoruserid(friendItemEntity.getDoctoruserid());
        return friendShowItemEntity;
    }

}
