/*
 * Holds one recorded video's details, including the doctor, pricing, playback URLs and labels, and
 * carries them between Android components as a Parcelable. Callers create an empty instance and
 * fill it through setters. writeToParcel and the Parcel constructor move the fields in one fixed
 * sequence, and CREATOR rebuilds instances from that sequence. Most values, counts and prices
 * included, are kept as strings, and only watchTime is a long. duration and endTime are left out
 * of the parcel, so a parcelled copy comes back with both null.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：医生录播视频详情Entity
 */
public class VideoDetailEntity implements Parcelable {

    /** 是否点播要付费 */
    public static final String PAY_NEED     = "1";
    /**
     * These two constants are the string values of ispay ("1" means the video must be paid for,
     * "0" means it need not be), but nothing in this class compares ispay against them.
     */
    public static final String PAY_NOT_NEED = "0";


    /** 视频ID(点播ID) */
    private String        videoid;
    /** 视频名称 */
    private String        videoname;
    /** 医生名称 */
    private String        doctorname;
    /** 医生职称 */
    private String        doctortitle;
    /** 医生头像 */
    private String        photo;
    /** 视频地址 */
    private String        videourl;
    /** 观看次数 */
    private String        watchnum;
    /** 视频简介 */
    private String        info;
    /** 视频时长 */
    private String        videotime;
    /** 直播ID */
    private String        liveid;
    /** 医生ID */
    private String        doctorid;
    /** 医生用户ID */
    private String        doctoruserid;
    /** 所关联的医院名称 */
    private String        hospitalname;
    /** 封面 */
    private String        coverimgurl;
    /** 评论数 */
    private String        total;

    /** 精析内容 */
    private String        fantastic;
    /** 是否有精析内容 */
    private String        isFantastic;

    /** 视频的清晰度地址 */
    private List<VideoItem> urls;
    /** 视频描述图片 */
    private String        descurl;
    /** 视频价格名称 */
    private String        pricename;
    /** 价格 */
    private String        price;
    /** 是否要付费 0:不需要 1:需要 */
    private String        ispay;
    /** 是否返回清晰度地址 */
    private String hasUrls;
    /** 该视频你已经观看了的时间 */
    private long watchTime;

    /** 标签 */
    private List<LabelsBean> labels;

    /**
     * Kept only in memory: neither writeToParcel nor the Parcel constructor touches it, so it is
     * null after a parcel round trip.
     */
    private String duration;

    /**
     * Like duration, this field is not parcelled and is lost when an instance crosses a Parcel.
     */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFantastic() {
        return fantastic;
    }

    public void setFantastic(String fantastic) {
        this.fantastic = fantastic;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getDoctortitle() {
        return doctortitle;
    }

    public void setDoctortitle(String doctortitle) {
        this.doctortitle = doctortitle;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getWatchnum() {
        return watchnum;
    }

    public void setWatchnum(String watchnum) {
        this.watchnum = watchnum;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public void setDoctoruserid(String doctoruserid) {
        this.doctoruserid = doctoruserid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getCoverimgurl() {
        return coverimgurl;
    }

    public void setCoverimgurl(String coverimgurl) {
        this.coverimgurl = coverimgurl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * entity.
     */
    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }


    public String getDescurl() {
        return descurl;
    }

    public void setDescurl(String descurl) {
        this.descurl = descurl;
    }

    public String getPricename() {
        return pricename;
    }

    public void setPricename(String pricename) {
        this.pricename = pricename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    /**
     * Stored as the raw string it is given, and this class never checks it against whether urls is
     * actually filled.
     */
    public String getHasUrls() {
        return hasUrls;
    }

    public void setHasUrls(String hasUrls) {
        this.hasUrls = hasUrls;
    }

    /**
     * The only primitive among the video fields, so it reads 0 rather than null when it was never
     * set.
     */
    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    /**
     * Returns the stored list itself; after unparcelling it is the list built from
     * VideoItem.CREATOR, or null if a null list was written.
     */
    public List<VideoItem> getUrls() {
        return urls;
    }

    public void setUrls(List<VideoItem> urls) {
        this.urls = urls;
    }

    public String getIsFantastic() {
        return isFantastic;
    }

    public void setIsFantastic(String isFantastic) {
        this.isFantastic = isFantastic;
    }

    /**
     * Serializable rather than Parcelable, so labels travel through writeList and readList, which
     * store each element as a serialized object.
     */
    public static class LabelsBean implements java.io.Serializable {
        /** 标签ID */
        private String labelid;
        /** 标签名称 */
        private String labelname;

        public String getLabelid() {
            return labelid;
        }

        public void setLabelid(String labelid) {
            this.labelid = labelid;
        }

        public String getLabelname() {
            return labelname;
        }

        public void setLabelname(String labelname) {
            this.labelname = labelname;
        }

        @Override
        public String toString() {
            // Shows both fields, so each label appears in readable form inside the outer entity's
            // toString output.
            return "LabelsBean{" +
                    "labelid='" + labelid + '\'' +
                    ", labelname='" + labelname + '\'' +
                    '}';
        }
    }

    /**
     * Leaves every object field null and watchTime at 0 until the setters fill them.
     */
    public VideoDetailEntity() {
    }

    @Override
    public String toString() {
        // Covers videoid through ispay plus labels, but leaves out urls, hasUrls, watchTime,
        // fantastic, isFantastic, duration and endTime.
        return "VideoDetailEntity{" +
                "videoid='" + videoid + '\'' +
                ", videoname='" + videoname + '\'' +
                ", doctorname='" + doctorname + '\'' +
                ", doctortitle='" + doctortitle + '\'' +
                ", photo='" + photo + '\'' +
                ", videourl='" + videourl + '\'' +
                ", watchnum='" + watchnum + '\'' +
                ", info='" + info + '\'' +
                ", videotime='" + videotime + '\'' +
                ", liveid='" + liveid + '\'' +
                ", doctorid='" + doctorid + '\'' +
                ", doctoruserid='" + doctoruserid + '\'' +
                ", hospitalname='" + hospitalname + '\'' +
                ", coverimgurl='" + coverimgurl + '\'' +
                ", total='" + total + '\'' +
                ", descurl='" + descurl + '\'' +
                ", pricename='" + pricename + '\'' +
                ", price='" + price + '\'' +
                ", ispay='" + ispay + '\'' +
                ", labels=" + labels +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled contents is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps no field names, so this write sequence must match the reads in the Parcel
        // constructor exactly; moving one call on only one side shifts every later read onto the
        // wrong field.
        dest.writeString(this.videoid);
        dest.writeString(this.videoname);
        dest.writeString(this.doctorname);
        dest.writeString(this.doctortitle);
        dest.writeString(this.photo);
        dest.writeString(this.videourl);
        // The playback-quality list sits between videourl and watchnum, and it needs VideoItem to
        // be Parcelable; a null list is written as a count of -1 and is read back as null.
        dest.writeTypedList(this.urls);
        dest.writeString(this.watchnum);
        dest.writeString(this.info);
        dest.writeString(this.videotime);
        dest.writeString(this.liveid);
        dest.writeString(this.doctorid);
        dest.writeString(this.doctoruserid);
        dest.writeString(this.hospitalname);
        dest.writeString(this.coverimgurl);
        dest.writeString(this.total);
        dest.writeString(this.descurl);
        dest.writeString(this.pricename);
        dest.writeString(this.price);
        dest.writeString(this.ispay);
        dest.writeString(this.hasUrls);
        // Written as a long and read with readLong at the same position; swapping it for a string
        // write on one side only would corrupt every later field.
        dest.writeLong(this.watchTime);
        dest.writeString(this.isFantastic);
        dest.writeString(this.fantastic);
        // Each label is written through the Serializable path because LabelsBean is not
        // Parcelable.
        dest.writeList(this.labels);
    }

    /**
     * Rebuilds an instance by reading the fields in the same sequence writeToParcel wrote them; it
     * is protected, so outside code reaches it through CREATOR.
     */
    protected VideoDetailEntity(Parcel in) {
        this.videoid = in.readString();
        this.videoname = in.readString();
        this.doctorname = in.readString();
        this.doctortitle = in.readString();
        this.photo = in.readString();
        this.videourl = in.readString();
        // Relies on VideoItem.CREATOR to rebuild each element at the same position where
        // writeTypedList wrote the list.
        this.urls = in.createTypedArrayList(VideoItem.CREATOR);
        this.watchnum = in.readString();
        this.info = in.readString();
        this.videotime = in.readString();
        this.liveid = in.readString();
        this.doctorid = in.readString();
        this.doctoruserid = in.readString();
        this.hospitalname = in.readString();
        this.coverimgurl = in.readString();
        this.total = in.readString();
        this.descurl = in.readString();
        this.pricename = in.readString();
        this.price = in.readString();
        this.ispay = in.readString();
        this.hasUrls = in.readString();
        this.watchTime = in.readLong();
        this.isFantastic = in.readString();
        this.fantastic = in.readString();
        // The labels list is always a fresh ArrayList, so a null labels list on the writing side
        // comes back empty, not null.
        this.labels = new ArrayList<LabelsBean>();
        // The class loader of LabelsBean is passed so that the serialized label objects can be
        // resolved while reading.
        in.readList(this.labels, LabelsBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, for
     * example from Intent extras.
     */
    public static final Parcelable.Creator<VideoDetailEntity> CREATOR = new Parcelable.Creator<VideoDetailEntity>() {
        @Override
        public VideoDetailEntity createFromParcel(Parcel source) {
            return new VideoDetailEntity(source);
        }

        @Override
        public VideoDetailEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new VideoDetailEntity[size];
        }
    };
}
