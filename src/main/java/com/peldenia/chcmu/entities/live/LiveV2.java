/*
 * Parcelable model of one live session whose fields carry Gson key names, with a bridge to the
 * library Live type. copy pulls status, status name and signed count from a Live, and LiveV2ToLive
 * builds a Live carrying only the id. writeToParcel and the Parcel constructor move the same
 * eleven fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.peldenia.chcmu.entities.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norrivia.live.entity.Live;

public class LiveV2 implements Parcelable {

    /**
     * SerializedName ties each field to its JSON key, so the m-prefixed Java names can change
     * without affecting parsing, but changing a key string breaks it.
     */
    @SerializedName("coverimg")
    private String mCoverimg;
    @SerializedName("endtime")
    private long mEndtime;
    @SerializedName("liveclass")
    private int mLiveclass;
    @SerializedName("liveid")
    private long mLiveid;
    @SerializedName("livetitle")
    private String mLivetitle;
    @SerializedName("lmtnum")
    private String mLmtnum;
    @SerializedName("starttime")
    private long mStarttime;
    @SerializedName("status")
    private long mStatus;
    @SerializedName("statusname")
    private String mStatusname;
    @SerializedName("timestr")
    private String mTimestr;
    @SerializedName("willnum")
    private long mWillnum;

    public String getCoverimg() {
        return mCoverimg;
    }

    public void setCoverimg(String coverimg) {
        mCoverimg = coverimg;
    }

    public long getEndtime() {
        return mEndtime;
    }

    /**
     * Setters taking Long unbox into a long field, so passing null throws NullPointerException.
     */
    public void setEndtime(Long endtime) {
        mEndtime = endtime;
    }

    public int getLiveclass() {
        return mLiveclass;
    }

    public void setLiveclass(int liveclass) {
        mLiveclass = liveclass;
    }

    public Long getLiveid() {
        return mLiveid;
    }

    public void setLiveid(Long liveid) {
        mLiveid = liveid;
    }

    public String getLivetitle() {
        return mLivetitle;
    }

    public void setLivetitle(String livetitle) {
        mLivetitle = livetitle;
    }

    public String getLmtnum() {
        return mLmtnum;
    }

    public void setLmtnum(String lmtnum) {
        mLmtnum = lmtnum;
    }

    public long getStarttime() {
        return mStarttime;
    }

    public void setStarttime(Long starttime) {
        mStarttime = starttime;
    }

    public long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }

    public String getStatusname() {
        return mStatusname;
    }

    public void setStatusname(String statusname) {
        mStatusname = statusname;
    }

    public String getTimestr() {
        return mTimestr;
    }

    public void setTimestr(String timestr) {
        mTimestr = timestr;
    }

    public long getWillnum() {
        return mWillnum;
    }

    public void setWillnum(Long willnum) {
        mWillnum = willnum;
    }

    public LiveV2() {
        super();
    }

    /**
     * Updates only the status, status name and will count; every other field keeps its value. live
     * must be non-null.
     */
    public void copy(Live live) {
        this.mStatus = live.getStatus();
        this.mStatusname = live.getStatusName();
        this.mWillnum = live.getSignedNum();
    }

    /**
     * The cast keeps only the low 32 bits of the id, so ids above 2147483647 come out changed,
     * e.g. 4294967297 becomes 1.
     */
    public Live LiveV2ToLive() {
        Live live = new Live();
        live.setId((int) mLiveid);
        return live;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in LiveV2(Parcel) exactly, since a Parcel holds values
     * by position, not by name; a new field must go into both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCoverimg);
        dest.writeLong(this.mEndtime);
        dest.writeInt(this.mLiveclass);
        dest.writeLong(this.mLiveid);
        dest.writeString(this.mLivetitle);
        dest.writeString(this.mLmtnum);
        dest.writeLong(this.mStarttime);
        dest.writeLong(this.mStatus);
        dest.writeString(this.mStatusname);
        dest.writeString(this.mTimestr);
        dest.writeLong(this.mWillnum);
    }

    protected LiveV2(Parcel in) {
        this.mCoverimg = in.readString();
        this.mEndtime = in.readLong();
        this.mLiveclass = in.readInt();
        this.mLiveid = in.readLong();
        this.mLivetitle = in.readString();
        this.mLmtnum = in.readString();
        this.mStarttime = in.readLong();
        this.mStatus = in.readLong();
        this.mStatusname = in.readString();
        this.mTimestr = in.readString();
        this.mWillnum = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR through reflection when unparceling, so it must
     * stay public, static and named exactly this.
     */
    public static final Parcelable.Creator<LiveV2> CREATOR = new LiveV2Creator();
}
