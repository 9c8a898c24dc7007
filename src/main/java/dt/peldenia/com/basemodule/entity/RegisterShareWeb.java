/*
 * Share data for a web page: title, description, url and icon, all read through getters; nothing
 * in the class sets them.
 */
package dt.peldenia.com.basemodule.entity;

import android.text.TextUtils;

public class RegisterShareWeb {
    private String title;
    private String description;
    private String url;
    private String icon;

    /**
     * True when there is nothing to share: no url.
     */
    public boolean isEmpty() {
        // Null and the empty string both count as empty.
        return TextUtils.isEmpty(url);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
