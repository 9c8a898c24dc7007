/*
 * Live broadcast detail read by Gson through @SerializedName keys, shown as LIVE_TYPE in the
 * multi-type list and passed between components as a Parcelable. The constants name values for the
 * class (TYPE_PART_A or B), broadcast status, fee type and signup state. endTime and limitNum are
 * stored as strings but read as numbers, with null or empty mapped to 0. copy overwrites every
 * field from another instance, and writeToParcel and the Parcel constructor share one field order.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 详情实体
 */
public class Live extends BaseHealthyListEntity implements Parcelable, MultiItemEntity {

    /**
     * Values for the type field (liveclass). Gson builds this class through its public no-arg
     * constructor, so a missing liveclass key keeps the TYPE_PART_B default.
     */
    public static final int TYPE_PART_B = 1;
    public static final int TYPE_PART_A = 2;

    /** 进行中 */
    public static final int TYPE_LIVING = 3;
    /** 已结束 */
    public static final int TYPE_FINISH = 4;
    /** 暂停 */
    public static final int TYPE_PAUSE = 5;

    /** 免费直播 */
    public static final int FEE_TYPE_FREE = 0;
    /** 收费直播 */
    public static final int FEE_TYPE_PAY = 1;
    /** 已报名 */
    public static final int TYPE_SIGNED = 10;
    /** 未报名 */
    public static final int TYPE_UNSIGNED = 11;
    /** 只看回放 */
    public static final int TYPE_REVIEW = 12;

    /**
     * 直播id
     */
    @SerializedName("liveid")
    private int id;
    /**
     * 封面
     */
    @SerializedName("coverimg")
    private String coverUrl;
    /**
     * 标题
     */
    @SerializedName("livetitle")
    private String title;
    /**
     * 用户名
     */
    @SerializedName("doctorname")
    private String userName;
    /**
     * 职称
     */
    @SerializedName("doctortitle")
    private String degree;
    /**
     * 开始时间
     */
    @SerializedName("starttime")
    private long startTime;
    /**
     * 结束时间
     */
    @SerializedName("endtime")
    private String endTime;
    /**
     * 头像
     */
    @SerializedName("photo")
    private String avatarUrl;
    /**
     * 机构
     */
    @SerializedName("hospital")
    private String organization;
    /**
     * 状态名称
     */
    @SerializedName("statusname")
    private String statusName;
    /**
     * 状态
     */
    @SerializedName("status")
    private int status;
    /**
     * 已报名人数
     */
    @SerializedName("willnum")
    private int signedNum;
    /**
     * 所有人数
     */
    @SerializedName("lmtnum")
    private String limitNum;
    /**
     * 价格
     */
    private String price;
    /**
     * 对应的PricrName ： 免费  或者 10金币
     */
    @SerializedName("pricename")
    private String priceName;
    /**
     * 是否支付 0 1
     */
    @SerializedName("ispay")
    private int pay;
    /**
     * 报名状态
     */
    @SerializedName("signupstatus")
    private int signUpStatus;
    /**
     * 对应的UP状态名称  报名 or 已报名
     */
    @SerializedName("signupstatusname")
    private String signUpStatusName;
    /**
     * 直播类型 A  B
     */
    @SerializedName("liveclass")
    private int type = TYPE_PART_B;

    /**
     * formatTime is a ready-made time string from the timestr key, kept beside the numeric
     * startTime and never derived from it here.
     */
    @SerializedName("timestr")
    private String formatTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * endTime is kept as the raw string. Null or empty gives 0, and anything else goes through
     * Long.valueOf, so "12345" gives 12345 and a non-numeric string throws NumberFormatException.
     */
    public long getEndTime() {
        return TextUtils.isEmpty(endTime) ? 0 : Long.valueOf(endTime);
    }

    /**
     * Stores the number as its decimal string, so getEndTime reads it back unchanged; 0 is stored
     * as "0" and reads back as 0.
     */
    public void setEndTime(long endTime) {
        this.endTime = String.valueOf(endTime);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSignedNum() {
        return signedNum;
    }

    public void setSignedNum(int signedNum) {
        this.signedNum = signedNum;
    }

    /**
     * Same rule as getEndTime: null or empty gives 0, "200" gives 200, and non-numeric text throws
     * NumberFormatException. There is no setter, so limitNum changes only through Gson, copy or
     * the Parcel constructor.
     */
    public int getLimitNum() {
        return TextUtils.isEmpty(limitNum) ? 0 : Integer.valueOf(limitNum);
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public String getSignUpStatusName() {
        return signUpStatusName;
    }

    public void setSignUpStatusName(String signUpStatusName) {
        this.signUpStatusName = signUpStatusName;
    }

    public int getSignUpStatus() {
        return signUpStatus;
    }

    public void setSignUpStatus(int signUpStatus) {
        this.signUpStatus = signUpStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    /**
     * Public no-arg constructor; Gson and callers both go through it, which lets field
     * initialisers such as the type default run.
     */
    public Live() {
    }

    /**
     * Copies every field one by one, including the raw endTime and limitNum strings. This updates
     * the instance in place, so anything holding this object sees the new values; a null argument
     * throws NullPointerException.
     */
    public void copy(Live live) {
        this.id = live.id;
        this.coverUrl = live.coverUrl;
        this.title = live.title;
        this.userName = live.userName;
        this.degree = live.degree;
        this.startTime = live.startTime;
        this.endTime = live.endTime;
        this.avatarUrl = live.avatarUrl;
        this.organization = live.organization;
        this.statusName = live.statusName;
        this.status = live.status;
        this.signedNum = live.signedNum;
        this.limitNum = live.limitNum;
        this.price = live.price;
        this.priceName = live.priceName;
        this.pay = live.pay;
        this.signUpStatus = live.signUpStatus;
        this.signUpStatusName = live.signUpStatusName;
        this.type = live.type;
        this.formatTime = live.formatTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly. startTime is the only long,
     * and endTime and limitNum are written as raw strings, so null values survive the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.coverUrl);
        dest.writeString(this.title);
        dest.writeString(this.userName);
        dest.writeString(this.degree);
        dest.writeLong(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.organization);
        dest.writeString(this.statusName);
        dest.writeInt(this.status);
        dest.writeInt(this.signedNum);
        dest.writeString(this.limitNum);
        dest.writeString(this.price);
        dest.writeString(this.priceName);
        dest.writeInt(this.pay);
        dest.writeInt(this.signUpStatus);
        dest.writeString(this.signUpStatusName);
        dest.writeInt(this.type);
        dest.writeString(this.formatTime);
    }

    /**
     * Reads back in write order. type comes from the parcel, so the TYPE_PART_B default applies
     * only to instances built through the no-arg constructor.
     */
    protected Live(Parcel in) {
        this.id = in.readInt();
        this.coverUrl = in.readString();
        this.title = in.readString();
        this.userName = in.readString();
        this.degree = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readString();
        this.avatarUrl = in.readString();
        this.organization = in.readString();
        this.statusName = in.readString();
        this.status = in.readInt();
        this.signedNum = in.readInt();
        this.limitNum = in.readString();
        this.price = in.readString();
        this.priceName = in.readString();
        this.pay = in.readInt();
        this.signUpStatus = in.readInt();
        this.signUpStatusName = in.readString();
        this.type = in.readInt();
        this.formatTime = in.readString();
    }

    /**
     * Called by Parcel to rebuild a Live; newArray lets typed arrays of Live be unparceled.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        public Live createFromParcel(Parcel source) {
            return new Live(source);
        }

        public Live[] newArray(int size) {
            return new Live[size];
        }
    };

    /**
     * Overrides NONE_TYPE so the list renders this item as a live row. This is separate from type,
     * which holds the liveclass value.
     */
    @Override
    public int getItemType() {
        return LIVE_TYPE;
    }
}
