/*
 * Video list item that the multi-type list shows as VIDEO_TYPE and that can be passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, because Parcel reads are positional. CREATOR is what Android uses to rebuild
 * the object. position starts at -1 and travels with the parcel.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 点播列表
 */
public class HealthyVideoItemEntity extends BaseHealthyListEntity implements Parcelable, MultiItemEntity {

    /**
     * Counts, duration and price are strings while showtype, type and videostatus are ints;
     * parceling matches each with writeString or writeInt.
     */
    private String createtime;
    private String watchnum;
    private String videotime;
    private String videoid;
    private int showtype;
    /**
     * type is a data field separate from getItemType, which returns VIDEO_TYPE whatever type
     * holds.
     */
    private int type;
    private String coverimgurl;
    private int videostatus;
    private String videourl;
    private String price;
    private String videoname;
    private String msgcount;
    private String categoryname;
    /**
     * -1 means no list position has been set; the value is parceled, so it survives being passed
     * to another component.
     */
    private int position = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setWatchnum(String watchnum) {
        this.watchnum = watchnum;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCoverimgurl(String coverimgurl) {
        this.coverimgurl = coverimgurl;
    }

    public void setVideostatus(int videostatus) {
        this.videostatus = videostatus;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public void setMsgcount(String msgcount) {
        this.msgcount = msgcount;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getWatchnum() {
        return watchnum;
    }

    public String getVideotime() {
        return videotime;
    }

    public String getVideoid() {
        return videoid;
    }

    public int getShowtype() {
        return showtype;
    }

    public int getType() {
        return type;
    }

    public String getCoverimgurl() {
        return coverimgurl;
    }

    public int getVideostatus() {
        return videostatus;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getPrice() {
        return price;
    }

    public String getVideoname() {
        return videoname;
    }

    public String getMsgcount() {
        return msgcount;
    }

    public String getCategoryname() {
        return categoryname;
    }

    /**
     * Overrides the base NONE_TYPE so the adapter treats this item as a video row.
     */
    @Override
    public int getItemType() {
        return VIDEO_TYPE;
    }

    /**
     * Public no-arg constructor alongside the protected Parcel one, so the item can also be
     * created empty and filled through setters.
     */
    public HealthyVideoItemEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format. A new field must be written here and read at
        // the same point in the Parcel constructor, or every later field is read into the wrong
        // member.
        dest.writeString(this.createtime);
        dest.writeString(this.watchnum);
        dest.writeString(this.videotime);
        dest.writeString(this.videoid);
        dest.writeInt(this.showtype);
        dest.writeInt(this.type);
        dest.writeString(this.coverimgurl);
        dest.writeInt(this.videostatus);
        dest.writeString(this.videourl);
        dest.writeString(this.price);
        dest.writeString(this.videoname);
        dest.writeString(this.msgcount);
        dest.writeString(this.categoryname);
        // position is written last, so the rebuilt item keeps its list index, including -1.
        dest.writeInt(this.position);
    }

    /**
     * Reads in exactly the write order: showtype is the first int read because it is the first int
     * written, after four strings.
     */
    protected HealthyVideoItemEntity(Parcel in) {
        this.createtime = in.readString();
        this.watchnum = in.readString();
        this.videotime = in.readString();
        this.videoid = in.readString();
        this.showtype = in.readInt();
        this.type = in.readInt();
        this.coverimgurl = in.readString();
        this.videostatus = in.readInt();
        this.videourl = in.readString();
        this.price = in.readString();
        this.videoname = in.readString();
        this.msgcount = in.readString();
        this.categoryname = in.readString();
        this.position = in.readInt();
    }

    public static final Creator<HealthyVideoItemEntity> CREATOR = new Creator<HealthyVideoItemEntity>() {
        // Called by Parcel to rebuild an item; newArray lets typed arrays of this class be
        // unparceled.
        public HealthyVideoItemEntity createFromParcel(Parcel source) {
            return new HealthyVideoItemEntity(source);
        }

        public HealthyVideoItemEntity[] newArray(int size) {
            return new HealthyVideoItemEntity[size];
        }
    };
}
