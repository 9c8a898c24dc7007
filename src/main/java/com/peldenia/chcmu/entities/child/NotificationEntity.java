/*
 * Represents one notice item that Gson fills from JSON and that can travel between Android
 * components as a Parcelable. Each JSON key maps onto a field through @SerializedName. The code
 * and contentUrl fields decide which of isWeb, isLive and isVideo returns true, and all three
 * require a non-empty contentUrl. writeToParcel and the Parcel constructor move the same eleven
 * strings in the same order, and CREATOR hands reconstruction to NotificationEntityCreator.
 */
package com.peldenia.chcmu.entities.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.peldenia.chcmu.utils.FollowUpListAdapter;

/**
 * description:  患儿版医院通知放回结果
 */

public class NotificationEntity implements Parcelable{
    @SerializedName("coverImgUrl")
    private String titlepic = "";

    @SerializedName("contentUrl")
    private String contentUrl = "";

    /**
     * Holds the raw publishTime text, which getDate parses as a long.
     */
    @SerializedName("publishTime")
    private String date = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("cname")
    private String tag = "";


    @SerializedName("content")
    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    /**
     * Parses the stored text as a long and formats it with style 0. Any exception, including one
     * from empty, null or non-numeric text, is caught and printed, and "" is returned instead.
     */
    public String getDate() {
        String dateStr = "";
        try {
            dateStr = FollowUpListAdapter.formatDate(Long.valueOf(date),0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  dateStr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding or reordering a
     * field needs the same change in both places, or values land in the wrong fields.
     */
    protected NotificationEntity(Parcel in) {
        titlepic = in.readString();
        contentUrl = in.readString();
        date = in.readString();
        title = in.readString();
        tag = in.readString();
        content = in.readString();
        showType = in.readString();
        status = in.readString();
        code = in.readString();
        type = in.readString();
        typeId = in.readString();
    }

    /**
     * These fields are declared after the Parcel constructor, but Java runs field initializers
     * before any constructor body, so values read from the parcel still replace these defaults.
     */
    @SerializedName("showType")
    private String showType = "";
    @SerializedName("status")
    private String status = "";
    /**
     * Defaults to "web", so an item whose JSON has no code key counts as web in isWeb, provided
     * contentUrl is set.
     */
    @SerializedName("code")
    private String code = "web";

    @SerializedName("type")
    private String type = "";

    @SerializedName("typeId")
    private String typeId = "";


    public NotificationEntity() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    /**
     * True when code is null, empty or "web" and contentUrl is non-empty. For example, code "live"
     * gives false here. With an empty contentUrl, all three type checks return false whatever the
     * code is.
     */
    public boolean isWeb() {
        return (TextUtils.isEmpty(code) || code.equals("web")) && !isEmptyUrl();
    }

    /**
     * The emptiness check runs first, so a null code returns false before equals is reached.
     */
    public boolean isLive() {
        return !TextUtils.isEmpty(code) && code.equals("live") && !isEmptyUrl();
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(code) && code.equals("video") && !isEmptyUrl();
    }

    public void setCode(String code) {
        this.code = code;
    }

    private boolean isEmptyUrl() {
        return TextUtils.isEmpty(getContentUrl());
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titlepic);
        dest.writeString(contentUrl);
        dest.writeString(date);
        dest.writeString(title);
        dest.writeString(tag);
        dest.writeString(content);
        dest.writeString(showType);
        dest.writeString(status);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(typeId);

    }

    /**
     * Assigns a raw-typed creator to this typed field. Its createFromParcel calls the protected
     * Parcel constructor, which is reachable because both classes share a package.
     */
    public static final Parcelable.Creator<NotificationEntity> CREATOR = new NotificationEntityCreator();
}
