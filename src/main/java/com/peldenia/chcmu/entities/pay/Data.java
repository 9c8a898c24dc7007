/*
 * Holds a payment order's identifiers plus an order type and a live status, and passes them
 * between Android components as a Parcelable through DataCreator. Setting a non-empty live or
 * video id also switches the order type, so whichever of those calls comes later decides it. Both
 * int fields are range-checked in the setters and normalised again in the getters, because the
 * IntDef annotations are source-only and give no runtime check.
 */
package com.peldenia.chcmu.entities.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Data implements Parcelable {

    /**
     * 普通的对诊类型
     */
    public static final int TYPE_NOR = 0;
    /**
     * 直播中的对诊类型
     */
    public static final int TYPE_LIVE = 1;
    /**
     * 视频的对诊类型
     */
    public static final int TYPE_VIDEO = 2;

    private String rid = "";
    private String couponId = "";
    private String liveid = "";
    private String videoid = "";

    private int orderType = TYPE_NOR;
    private int liveStatus = 1;

    public static final Creator<Data> CREATOR = new DataCreator();

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a string written as null
     * comes back as null and replaces the empty-string default.
     */
    protected Data(Parcel in) {
        this.rid = in.readString();
        this.couponId = in.readString();
        this.liveid = in.readString();
        this.videoid = in.readString();
        this.orderType = in.readInt();
        this.liveStatus = in.readInt();
    }

    public Data(String rid) {
        this.rid = rid;
    }

    public Data(String rid, int orderType) {
        this.rid = rid;
        this.orderType = orderType;
    }

    public String getRid() {
        return rid;
    }

    public Data setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getCouponId() {
        return couponId;
    }

    public Data setCouponId(String couponId) {
        this.couponId = couponId;
        return this;
    }

    public String getLiveid() {
        return liveid;
    }

    /**
     * Always passes STATUS_LIVE_ING, so even an empty liveid sets the status to live-in-progress,
     * while liveid and the type stay unchanged.
     */
    public Data setLiveid(String liveid) {
        return setLive(liveid, STATUS_LIVE_ING);
    }

    @Deprecated
    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveStatus() {
        // an invalid stored status is reset to "live in progress"
        if (liveStatus != STATUS_LIVE_NOT_STARTED &&
                liveStatus != STATUS_LIVE_ING &&
                liveStatus != STATUS_LIVE_END) {
            liveStatus = STATUS_LIVE_ING;
        }
        return liveStatus;
    }

    /**
     * An out-of-range status is ignored and the current one kept, e.g. setLive("x", 5) leaves the
     * status alone but still stores "x" and sets TYPE_LIVE.
     */
    public Data setLive(String liveid, @LiveStatusDef int liveStatus) {
        if (liveStatus == STATUS_LIVE_NOT_STARTED ||
                liveStatus == STATUS_LIVE_ING ||
                liveStatus == STATUS_LIVE_END) {
            this.liveStatus = liveStatus;
        }
        if (!TextUtils.isEmpty(liveid)) {
            this.liveid = liveid;
            setOrderType(TYPE_LIVE);
        }
        return this;
    }

    public String getVideoid() {
        return videoid;
    }

    public Data setVideoid(String videoid) {
        // Unlike setLive, the id is stored even when null or empty; only a non-empty id switches
        // the type to TYPE_VIDEO, and liveid is left as it was.
        this.videoid = videoid;
        if (!TextUtils.isEmpty(videoid)) {
            setOrderType(TYPE_VIDEO);
        }
        return this;
    }

    public Data setOrderType(@OrderTypeDef int orderType) {
        // Any value other than the three types is dropped silently and the current type stays.
        if (orderType == TYPE_NOR ||
                orderType == TYPE_LIVE ||
                orderType == TYPE_VIDEO) {
            this.orderType = orderType;
        }
        return this;
    }

    public int getOrderType() {
        // an invalid stored type is reset to the normal type
        if (orderType != TYPE_NOR &&
                orderType != TYPE_LIVE &&
                orderType != TYPE_VIDEO) {
            orderType = TYPE_NOR;
        }
        return orderType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.couponId);
        dest.writeString(this.liveid);
        dest.writeString(this.videoid);
        dest.writeInt(this.orderType);
        dest.writeInt(this.liveStatus);
    }

    public static final int STATUS_LIVE_NOT_STARTED = 0;
    public static final int STATUS_LIVE_ING = 1;
    public static final int STATUS_LIVE_END = 2;

    @IntDef({STATUS_LIVE_NOT_STARTED, STATUS_LIVE_ING, STATUS_LIVE_END})
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveStatusDef{}

    @IntDef({TYPE_NOR, TYPE_LIVE, TYPE_VIDEO})
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypeDef{}
}
