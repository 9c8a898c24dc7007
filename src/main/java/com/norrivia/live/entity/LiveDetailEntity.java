/*
 * Holds one live session's details, decoded from JSON by Gson, and carries them between Android
 * components as a Parcelable; the annotated fields take the JSON keys liveclass and imgconfig.
 * Most members are plain accessors. isLive and getSkipHint derive display state from the status
 * code string, and getRtmppushurl turns a null push URL into an empty string. writeToParcel and
 * the Parcel constructor must stay in step, writing and reading the same fields in the same order.
 * The nested LabelsBean, LiveConfig, CourseItem, LiveReViewItem and Clarity values travel through
 * their own Parcelable code.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LiveDetailEntity implements Parcelable {

    /**
     * Role codes for the int role field. That field has no setter here, so it gets its value from
     * JSON decoding or the Parcel constructor and stays 0 otherwise. 0 matches none of these
     * constants, and the shown code never checks that role holds one of them.
     */
    public static final int ROLE_NOT_SING_UP = -1;
    public static final int ROLE_HOST = 1;
    public static final int ROLE_ASSISTANT_OFFICIAL = 2;
    public static final int ROLE_ASSISTANT_HOST = 3; //主持人助手
    public static final int ROLE_DOC_OPERATOR = 4; //文档操作者

    @Retention(RetentionPolicy.SOURCE)
    public @interface Role {

    }

    private String liveid;
    private String livetitle;
    private String livetime;
    private String doctorname;
    private String doctortitle;
    private String photo;
    private String hospital;
    private String status;
    private String channelid;
    private String willnum;
    private String rtmpplayurl;
    private String rtmppushurl;
    private String gid;
    private String timestr;
    private String adurl;
    private String adtitle;
    private int role;
    /**
     * Gson fills this from the JSON key liveclass. The default of 1 holds when the no-arg
     * constructor runs and the key is absent. The Parcel constructor always overwrites it with the
     * stored int.
     */
    @SerializedName("liveclass")
    private int type = 1;
    /**
     * Comes from the JSON key imgconfig and may be null. It is parcelled with writeParcelable, so
     * LiveConfig has to implement Parcelable.
     */
    @SerializedName("imgconfig")
    private LiveConfig config;
    /**
     * Unlike the other list fields, labels has no empty default, so getLabels can return null on a
     * new entity.
     */
    private List<LabelsBean> labels;
    private String coverimg;
    private String endtime;
    private String statusname;
    private String sessionid;
    private String starttime;
    private String dept;
    private String userid;
    private String doctorid;
    private String descurl;
    private String livedesc;

    /**
     * The list fields start empty so that a newly built entity returns a list rather than null.
     * The Parcel constructor replaces them with whatever was written, which is null when a null
     * list was parcelled.
     */
    private ArrayList<String> teachurl = new ArrayList<>();
    private String ispay;
    private String price;
    private String pricename;

    private String isFantastic;

    private ArrayList<CourseItem> teachurls = new ArrayList<>();
    private ArrayList<LiveReViewItem> reviewurls = new ArrayList<>();

    private ArrayList<Clarity> rtmpplayurls = new ArrayList<>();

    public LiveDetailEntity() {
    }

    public String getLivedesc() {
        return livedesc;
    }

    public void setLivedesc(String livedesc) {
        this.livedesc = livedesc;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public String getLivetime() {
        return livetime;
    }

    public void setLivetime(String livetime) {
        this.livetime = livetime;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDoctortitle() {
        return doctortitle;
    }

    public void setDoctortitle(String doctortitle) {
        this.doctortitle = doctortitle;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * True only for status "3". A null or empty status gives false, as does any other code,
     * including the ended codes "4" to "6".
     */
    public boolean isLive() {
        return TextUtils.isEmpty(status) ? false : "3".equals(status);
    }


    /**
     * Maps the status code to a Chinese hint: "3" gives the live-in-progress text, "4", "5" or "6"
     * the live-has-ended text, and "1", "2", "10" or "11" the not-started text. A null or empty
     * status, or any other code such as "7", leaves the result as the empty string, so the result
     * is never null.
     */
    public String getSkipHint() {
        String labelValue = "";
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("3")) {
                labelValue = "正在直播";
            } else if (status.equals("4") || status.equals("5") || status.equals("6")) {
                labelValue = "直播已结束";
            } else if (status.equals("1") || status.equals("2") || status.equals("10")) {
                labelValue = "直播还未开始";
            } else if(status.equals("11")){
                labelValue = "直播还未开始";
            }
        }
        return labelValue;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getWillnum() {
        return willnum;
    }

    public void setWillnum(String willnum) {
        this.willnum = willnum;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public ArrayList<String> getTeachurl() {
        return teachurl;
    }

    public void setTeachurl(ArrayList<String> teachurl) {
        this.teachurl = teachurl;
    }

    public String getRtmpplayurl() {
        return rtmpplayurl;
    }

    public void setRtmpplayurl(String rtmpplayurl) {
        this.rtmpplayurl = rtmpplayurl;
    }

    /**
     * Returns "" instead of null. writeToParcel writes the raw field, though, so a null push URL
     * stays null across a Parcel round trip and only this getter hides it.
     */
    public String getRtmppushurl() {
        return rtmppushurl == null ? "" : rtmppushurl;
    }

    public void setRtmppushurl(String rtmppushurl) {
        this.rtmppushurl = rtmppushurl;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricename() {
        return pricename;
    }

    public void setPricename(String pricename) {
        this.pricename = pricename;
    }

    /**
     * No setter pairs with this getter; the value can only come from JSON or a Parcel.
     */
    public int getRole() {
        return role;
    }

    public LiveConfig getConfig() {
        return config;
    }

    public void setConfig(LiveConfig config) {
        this.config = config;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    public String getDescurl() {
        return descurl;
    }

    public void setDescurl(String descurl) {
        this.descurl = descurl;
    }

    public ArrayList<Clarity> getRtmpplayurls() {
        return rtmpplayurls;
    }

    public void setRtmpplayurls(ArrayList<Clarity> rtmpplayurls) {
        this.rtmpplayurls = rtmpplayurls;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public ArrayList<CourseItem> getTeachurls() {
        return teachurls;
    }

    public void setTeachurls(ArrayList<CourseItem> teachurls) {
        this.teachurls = teachurls;
    }

    public ArrayList<LiveReViewItem> getReviewurls() {
        return reviewurls;
    }

    public void setReviewurls(ArrayList<LiveReViewItem> reviewurls) {
        this.reviewurls = reviewurls;
    }

    public String getIsFantastic() {
        return isFantastic;
    }

    public void setIsFantastic(String isFantastic) {
        this.isFantastic = isFantastic;
    }

    /**
     * One label entry with five string fields, any of which may be null. Its Parcel code writes
     * and reads them in the order labelid, labelname, name, level, parentid.
     */
    public static class LabelsBean implements Parcelable {

        private String labelid;
        private String labelname;
        private String name;
        private String level;
        private String parentid;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        @Override
        public String toString() {
            // labelid is printed without quotes while the other fields are quoted. A null labelid
            // therefore shows as null, and a null name as 'null'.
            return "LabelsBean{" +
                    "labelid=" + labelid +
                    ", labelname='" + labelname + '\'' +
                    ", name='" + name + '\'' +
                    ", level='" + level + '\'' +
                    ", parentid='" + parentid + '\'' +
                    '}';
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.labelid);
            dest.writeString(this.labelname);
            dest.writeString(this.name);
            dest.writeString(this.level);
            dest.writeString(this.parentid);
        }

        public LabelsBean() {
        }

        protected LabelsBean(Parcel in) {
            this.labelid = in.readString();
            this.labelname = in.readString();
            this.name = in.readString();
            this.level = in.readString();
            this.parentid = in.readString();
        }

        /**
         * Used by LiveDetailEntity's Parcel constructor, through createTypedArrayList, to rebuild
         * each label in the labels list.
         */
        public static final Creator<LabelsBean> CREATOR = new Creator<LabelsBean>() {
            public LabelsBean createFromParcel(Parcel source) {
                return new LabelsBean(source);
            }

            public LabelsBean[] newArray(int size) {
                return new LabelsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The call order here is the wire format. isFantastic goes after adtitle and before the two
     * ints, not in declaration order. The Parcel constructor must read in exactly this sequence,
     * or every later field would pick up its neighbour's data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveid);
        dest.writeString(this.livetitle);
        dest.writeString(this.livetime);
        dest.writeString(this.doctorname);
        dest.writeString(this.doctortitle);
        dest.writeString(this.photo);
        dest.writeString(this.hospital);
        dest.writeString(this.status);
        dest.writeString(this.channelid);
        dest.writeString(this.willnum);
        dest.writeString(this.rtmpplayurl);
        dest.writeString(this.rtmppushurl);
        dest.writeString(this.gid);
        dest.writeString(this.timestr);
        dest.writeString(this.adurl);
        dest.writeString(this.adtitle);
        dest.writeString(this.isFantastic);
        // role and type are the only primitives written. If they are moved on one side only, each
        // following read is shifted, since Parcel stores no field names.
        dest.writeInt(this.role);
        dest.writeInt(this.type);
        // config may be null. writeParcelable records that, and readParcelable then returns null.
        dest.writeParcelable(this.config, flags);
        // writeTypedList records a null list as a marker, so createTypedArrayList hands back null
        // rather than an empty list for a null labels field.
        dest.writeTypedList(this.labels);
        dest.writeString(this.coverimg);
        dest.writeString(this.endtime);
        dest.writeString(this.statusname);
        dest.writeString(this.sessionid);
        dest.writeString(this.starttime);
        dest.writeString(this.dept);
        dest.writeString(this.userid);
        dest.writeString(this.doctorid);
        // Plain strings use writeStringList, which pairs with createStringArrayList in the
        // constructor. teachurls, just below, holds CourseItem objects and needs the typed-list
        // calls instead.
        dest.writeStringList(this.teachurl);
        dest.writeTypedList(this.teachurls);
        dest.writeTypedList(this.reviewurls);
        dest.writeString(this.ispay);
        dest.writeString(this.price);
        dest.writeString(this.pricename);
        dest.writeString(this.descurl);
        dest.writeString(this.livedesc);
        dest.writeTypedList(this.rtmpplayurls);
    }

    /**
     * Rebuilds an entity in the same field order as writeToParcel. The field initialisers run
     * first, but each list field is then reassigned from the Parcel, so an empty default does not
     * survive a parcelled null.
     */
    protected LiveDetailEntity(Parcel in) {
        this.liveid = in.readString();
        this.livetitle = in.readString();
        this.livetime = in.readString();
        this.doctorname = in.readString();
        this.doctortitle = in.readString();
        this.photo = in.readString();
        this.hospital = in.readString();
        this.status = in.readString();
        this.channelid = in.readString();
        this.willnum = in.readString();
        this.rtmpplayurl = in.readString();
        this.rtmppushurl = in.readString();
        this.gid = in.readString();
        this.timestr = in.readString();
        this.adurl = in.readString();
        this.adtitle = in.readString();
        this.isFantastic = in.readString();
        this.role = in.readInt();
        this.type = in.readInt();
        // Passes LiveConfig's class loader so the nested object resolves to that class. A null
        // config written earlier comes back as null.
        this.config = in.readParcelable(LiveConfig.class.getClassLoader());
        this.labels = in.createTypedArrayList(LabelsBean.CREATOR);
        this.coverimg = in.readString();
        this.endtime = in.readString();
        this.statusname = in.readString();
        this.sessionid = in.readString();
        this.starttime = in.readString();
        this.dept = in.readString();
        this.userid = in.readString();
        this.doctorid = in.readString();
        this.teachurl = in.createStringArrayList();
        this.teachurls = in.createTypedArrayList(CourseItem.CREATOR);
        this.reviewurls = in.createTypedArrayList(LiveReViewItem.CREATOR);
        this.ispay = in.readString();
        this.price = in.readString();
        this.pricename = in.readString();
        this.descurl = in.readString();
        this.livedesc = in.readString();
        // rtmpplayurls is read last, matching its place at the end of writeToParcel.
        this.rtmpplayurls = in.createTypedArrayList(Clarity.CREATOR);

    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray only sizes an array of nulls.
     */
    public static final Creator<LiveDetailEntity> CREATOR = new Creator<LiveDetailEntity>() {
        @Override
        public LiveDetailEntity createFromParcel(Parcel source) {
            return new LiveDetailEntity(source);
        }

        @Override
        public LiveDetailEntity[] newArray(int size) {
            return new LiveDetailEntity[size];
        }
    };
}
