/*
 * Holds one entry of a recommended-video list as plain fields with getters and setters, without
 * any logic. Unlike VideoDetailEntity, it keeps price as a double and watchnum as an int, and it
 * is neither Serializable nor Parcelable, so it cannot be placed in a Bundle directly.
 */
package com.norrivia.live.entity;

/**
 * Description：专家录播相关推荐item
 */

public class VideoRecommendItem{

    /**
     * Spelled coverImgurl, unlike coverimgurl in VideoDetailEntity, so the two classes cannot be
     * matched by field name.
     */
    private String coverImgurl;
    private String videostatus;
    private String createtime;
    private String doctortitle;
    private String videourl;
    private String videoid;
    private String videoname;
    private String hospitalname;
    /**
     * A primitive double that defaults to 0.0, so an item whose price was never set reads the same
     * as a free one.
     */
    private double price;
    private String doctorname;
    private String videotime;
    /**
     * A primitive int that defaults to 0 when it is unset.
     */
    private int watchnum;

    public String getCoverImgurl() {
        return coverImgurl;
    }

    public void setCoverImgurl(String coverImgurl) {
        this.coverImgurl = coverImgurl;
    }

    public String getVideostatus() {
        return videostatus;
    }

    public void setVideostatus(String videostatus) {
        this.videostatus = videostatus;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    /**
     * Binary floating point, so a value such as 0.1 is not stored exactly, and display code has to
     * format it.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public int getWatchnum() {
        return watchnum;
    }

    public void setWatchnum(int watchnum) {
        this.watchnum = watchnum;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }
}
