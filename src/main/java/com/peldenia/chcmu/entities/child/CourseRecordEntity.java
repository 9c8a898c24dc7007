/*
 * Holds one course record mapped from JSON by Gson. Each field reads the key named in its
 * @SerializedName and keeps its empty-string default when that key is absent. Most accessors pass
 * values straight through. getDate is the exception: it turns the raw modifytime text into a
 * display string through FollowUpListAdapter.formatDate with style 2.
 */
package com.peldenia.chcmu.entities.child;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.peldenia.chcmu.utils.FollowUpListAdapter;

/**
 * description: 我的课程放回结果
 */

public class CourseRecordEntity {

    @SerializedName("videosId")
    private String videosId = "";

    public String getVideosId() {
        return videosId;
    }

    public void setVideosId(String videosId) {
        this.videosId = videosId;
    }

    /**
     * The JSON key videoname is stored in title, so getTitle and setTitle serve that key.
     */
    @SerializedName("videoname")
    private String title = "";

    @SerializedName("count")
    private String count = "";

    @SerializedName("videotime")
    private String videotime = "";

    /**
     * This is a separate key from videosId above, and the two values are stored independently.
     */
    @SerializedName("videoid")
    private String videoid = "";

    @SerializedName("type")
    private String type = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @SerializedName("watchsecond")
    private String watchsecond = "";

    /**
     * Holds the raw modifytime text, which getDate expects to parse as a long.
     */
    @SerializedName("modifytime")
    private String date = "";


    /**
     * Returns "" for null or empty text. Otherwise the text is parsed with Long.valueOf and
     * formatted with style 2. Non-numeric text throws NumberFormatException out of this getter,
     * because nothing here catches it.
     */
    public String getDate() {
        return !TextUtils.isEmpty(date) ? FollowUpListAdapter.formatDate(Long.valueOf(date),2) : "";
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWatchsecond() {
        return watchsecond;
    }

    public void setWatchsecond(String watchsecond) {
        this.watchsecond = watchsecond;
    }
}
