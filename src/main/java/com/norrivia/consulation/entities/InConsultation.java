/*
 * Holds one consultation's data (patient, group id, titles, host, two status codes, footer fields,
 * note, doctor list and history list) and moves it across Android Parcels. writeToParcel flattens
 * the fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. Nested objects and lists go through their own Parcelable code. The static CREATOR fields
 * hand the Parcel constructors to separate package-private creator classes, which the framework
 * calls to rebuild instances and arrays.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消费者会诊信息实体
 */
public class InConsultation implements Parcelable {
    // 就诊人
    private Consultation patientinfo;
    // 群组ID
    private String groupid;
    // 大标题
    private String bigtitle;
    private String buttontitle;
    private String tip;
    // 会诊负责人
    private int hostuserid;
    // 发起者姓名
    private String hostname;
    // 状态
    private int status;
    // 消费者状态
    private int consultationstatus;
    private long foottime;
    // 底部提示
    private String foottip;
    private String buttonchangetime;

    public String getButtonchangetime() {
        return buttonchangetime;
    }

    public void setButtonchangetime(String buttonchangetime) {
        this.buttonchangetime = buttonchangetime;
    }

    public String getChattitle() {
        return chattitle;
    }

    public void setChattitle(String chattitle) {
        this.chattitle = chattitle;
    }

    /**
     * Declared after its accessors, which Java allows; its Parcel position is set by
     * writeToParcel, where it is the tenth value, not by where it sits here.
     */
    private String chattitle;
    // 医生团队
    private List<MembersEntity> members;
    // 会诊历史记录
    private List<DetailsEntity> details;
    // 会诊备注信息
    private Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public long getFoottime() {
        return foottime;
    }

    public void setFoottime(long foottime) {
        this.foottime = foottime;
    }

    public String getFoottip() {
        return foottip;
    }

    public void setFoottip(String foottip) {
        this.foottip = foottip;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getBigtitle() {
        return bigtitle;
    }

    public void setBigtitle(String bigtitle) {
        this.bigtitle = bigtitle;
    }

    public String getButtontitle() {
        return buttontitle;
    }

    public void setButtontitle(String buttontitle) {
        this.buttontitle = buttontitle;
    }

    /**
     * This class has no setter for patientinfo; within the class, only the Parcel constructor
     * assigns it.
     */
    public Consultation getPatientinfo() {
        return patientinfo;
    }

    public int getConsultationstatus() {
        return consultationstatus;
    }

    public void setConsultationstatus(int consultationstatus) {
        this.consultationstatus = consultationstatus;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHostuserid() {
        return hostuserid;
    }

    public void setHostuserid(int hostuserid) {
        this.hostuserid = hostuserid;
    }

    public List<MembersEntity> getMembers() {
        return members;
    }

    /**
     * Stores the caller's list reference as is, and getMembers returns that same reference, so
     * later edits to the list show through this object and in a later writeToParcel.
     */
    public void setMembers(List<MembersEntity> members) {
        this.members = members;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsEntity> details) {
        this.details = details;
    }

    /**
     * Team member entry, parceled field by field like the outer class and rebuilt through
     * MembersEntity.CREATOR when the outer constructor reads the members list.
     */
    public static class MembersEntity implements Parcelable {
        // 医院
        private String hospname;
        // 医生姓名
        private String doctorname;
        // 是否是发起者
        private int ishost;
        // 职称
        private String titlename;
        // 科室
        private String subdeptname;
        // 头像
        private String headphoto;
        // 医生id
        private int doctorid;
        // 医生userid
        private String userid;

        public String getHospname() {
            return hospname;
        }

        public void setHospname(String hospname) {
            this.hospname = hospname;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public void setDoctorname(String doctorname) {
            this.doctorname = doctorname;
        }

        public int getIshost() {
            return ishost;
        }

        public void setIshost(int ishost) {
            this.ishost = ishost;
        }

        public String getTitlename() {
            return titlename;
        }

        public void setTitlename(String titlename) {
            this.titlename = titlename;
        }

        public int getDoctorid() {
            return doctorid;
        }

        public void setDoctorid(int doctorid) {
            this.doctorid = doctorid;
        }

        public String getSubdeptname() {
            return subdeptname;
        }

        public void setSubdeptname(String subdeptname) {
            this.subdeptname = subdeptname;
        }

        public String getHeadphoto() {
            return headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eight values in an order that differs from the field declarations (doctorid
         * follows titlename); the Parcel constructor below must read them in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.hospname);
            dest.writeString(this.doctorname);
            dest.writeInt(this.ishost);
            dest.writeString(this.titlename);
            dest.writeInt(this.doctorid);
            dest.writeString(this.subdeptname);
            dest.writeString(this.headphoto);
            dest.writeString(this.userid);
        }

        /**
         * Leaves every String null and both ints 0.
         */
        public MembersEntity() {
        }

        protected MembersEntity(Parcel in) {
            this.hospname = in.readString();
            this.doctorname = in.readString();
            this.ishost = in.readInt();
            this.titlename = in.readString();
            this.doctorid = in.readInt();
            this.subdeptname = in.readString();
            this.headphoto = in.readString();
            this.userid = in.readString();
        }

        /**
         * Must stay public, static and named CREATOR so Parcel readers can find it; the actual
         * construction is delegated to MembersEntityCreator.
         */
        public static final Creator<MembersEntity> CREATOR = new MembersEntityCreator();
    }

    public InConsultation() {
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens sixteen values: the patient, then strings and numbers in a set order unrelated to
     * declaration order, then the comment, members and details; flags are passed on to the nested
     * Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the data, so a null patient is written as
        // a null marker and read back as null.
        dest.writeParcelable(this.patientinfo, flags);
        dest.writeString(this.groupid);
        dest.writeString(this.bigtitle);
        dest.writeString(this.buttontitle);
        dest.writeLong(this.foottime);
        dest.writeString(this.foottip);
        dest.writeInt(this.consultationstatus);
        dest.writeString(this.tip);
        dest.writeString(this.hostname);
        dest.writeString(this.chattitle);
        dest.writeString(this.buttonchangetime);
        dest.writeInt(this.status);
        dest.writeInt(this.hostuserid);
        dest.writeParcelable(this.comment, flags);
        // writeTypedList writes the element count and then each element; a null list writes -1,
        // which createTypedArrayList turns back into null, while an empty list comes back as an
        // empty ArrayList.
        dest.writeTypedList(this.members);
        dest.writeTypedList(this.details);
    }

    /**
     * Reads the sixteen values in exactly the order writeToParcel wrote them; reading a String
     * where an int was written would shift every later read and corrupt the object.
     */
    protected InConsultation(Parcel in) {
        // The class loader lets readParcelable resolve the class name stored by writeParcelable.
        this.patientinfo = in.readParcelable(Consultation.class.getClassLoader());
        this.groupid = in.readString();
        this.bigtitle = in.readString();
        this.buttontitle = in.readString();
        this.foottime = in.readLong();
        this.foottip = in.readString();
        this.consultationstatus = in.readInt();
        this.tip = in.readString();
        this.hostname = in.readString();
        this.chattitle = in.readString();
        this.buttonchangetime = in.readString();
        this.status = in.readInt();
        this.hostuserid = in.readInt();
        this.comment = in.readParcelable(Comment.class.getClassLoader());
        // Each list is rebuilt as a new ArrayList through the element type's CREATOR, so it is not
        // the same list object that was written.
        this.members = in.createTypedArrayList(MembersEntity.CREATOR);
        this.details = in.createTypedArrayList(DetailsEntity.CREATOR);
    }

    /**
     * Public static field that Parcel readers look up by name; it delegates to
     * InConsultationCreator, which calls the protected constructor above.
     */
    public static final Parcelable.Creator<InConsultation> CREATOR = new InConsultationCreator();
}
