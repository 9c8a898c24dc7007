/*
 * Holds one news entry with id, title picture path, url, code, title and status, and moves it
 * between Android components as a Parcelable. Every field except status starts with a preset
 * value, so a freshly built entry is already filled in. equals and hashCode cover rid, titlepic,
 * url, code and status but not title. writeToParcel and the Parcel constructor must keep the same
 * six-string order, and NewsListEntityCreator, behind CREATOR, does the reading.
 */
package com.peldenia.chcmu.entities.home;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsListEntity implements Parcelable{

    /**
     * Every new instance starts with these presets. The Parcel constructor then overwrites all of
     * them.
     */
    private String rid="169";
    private String titlepic="app/20171215/ac7a709b927d45dcacca6200f361ac8a.jpg";
    private String url="http://media.example:8092/views/live/html/videoclassic.html?v=1.8&userid=1000001";
    private String code="web";
    private String title="在线直播";
    /**
     * status has no preset and starts null.
     */
    private String status;

    public NewsListEntity() {
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Compares the five fields null-safely, so two entries whose rid are both null match on that
     * field. title is not compared, so entries that differ only in title count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsListEntity that = (NewsListEntity) o;

        if (rid != null ? !rid.equals(that.rid) : that.rid != null) return false;
        if (titlepic != null ? !titlepic.equals(that.titlepic) : that.titlepic != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        return status != null ? status.equals(that.status) : that.status == null;

    }

    /**
     * Folds the same five fields as equals with a multiplier of 31 and uses 0 for any null field,
     * so equal entries hash alike. With every field null, for example, each step gives 31 times 0
     * plus 0 and the result is 0.
     */
    @Override
    public int hashCode() {
        int result = rid != null ? rid.hashCode() : 0;
        result = 31 * result + (titlepic != null ? titlepic.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // title goes last, after status, so a reader that stops after five strings still gets the
        // compared fields right but loses the title.
        dest.writeString(this.rid);
        dest.writeString(this.titlepic);
        dest.writeString(this.url);
        dest.writeString(this.code);
        dest.writeString(this.status);
        dest.writeString(this.title);
    }

    /**
     * Reads the six strings in writeToParcel order.
     */
    protected NewsListEntity(Parcel in) {
        this.rid = in.readString();
        this.titlepic = in.readString();
        this.url = in.readString();
        this.code = in.readString();
        this.status = in.readString();
        this.title = in.readString();
    }

    public static final Creator<NewsListEntity> CREATOR = new NewsListEntityCreator();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
