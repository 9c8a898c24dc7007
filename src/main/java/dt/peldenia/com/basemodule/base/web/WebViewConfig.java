/*
 * Carries a web page's settings between components as a Parcelable: setters return this for
 * chaining, and writeToParcel and the Parcel constructor move the six fields in one fixed order.
 * target, needProgressBar and cacheMode have no setters, so they keep their defaults unless a
 * parcel supplies other values.
 */
package dt.peldenia.com.basemodule.base.web;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebSettings;

/**
 * What ShareWebViewActivity opens and how: the page, its fixed title, and whether it offers
 * sharing (on unless turned off).
 */
public class WebViewConfig implements Parcelable {

    private String url;

    private String title;

    private boolean needShare = true;

    /**
     * Activity opened when the page is left; none by default.
     */
    private ComponentName target;

    private boolean needProgressBar = true;

    private int cacheMode = WebSettings.LOAD_DEFAULT;

    public WebViewConfig() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (url, title, needShare, target,
     * needProgressBar, cacheMode); a change to one side must be made to the other.
     */
    protected WebViewConfig(Parcel in) {
        url = in.readString();
        title = in.readString();
        // Booleans travel as one byte, and any non-zero byte reads as true.
        needShare = in.readByte() != 0;
        // A null target is written as a null marker and read back as null.
        target = in.readParcelable(ComponentName.class.getClassLoader());
        needProgressBar = in.readByte() != 0;
        cacheMode = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public WebViewConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WebViewConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isNeedShare() {
        return needShare;
    }

    public WebViewConfig setNeedShare(boolean needShare) {
        this.needShare = needShare;
        return this;
    }

    public ComponentName getTarget() {
        return target;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeByte((byte) (needShare ? 1 : 0));
        dest.writeParcelable(target, flags);
        dest.writeByte((byte) (needProgressBar ? 1 : 0));
        dest.writeInt(cacheMode);
    }

    /**
     * Android uses CREATOR to rebuild the object from a parcel and to make typed arrays.
     */
    public static final Creator<WebViewConfig> CREATOR = new Creator<WebViewConfig>() {
        @Override
        public WebViewConfig createFromParcel(Parcel in) {
            return new WebViewConfig(in);
        }

        @Override
        public WebViewConfig[] newArray(int size) {
            return new WebViewConfig[size];
        }
    };
}
