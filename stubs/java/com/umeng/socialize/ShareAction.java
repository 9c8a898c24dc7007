// Stand-in for Umeng share's ShareAction: no share service is reached, so share() reports an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.b.f;
import com.umeng.socialize.media.j;

public class ShareAction {

    private f platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(f platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withMedia(j media) {
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onError(platform, new UnsupportedOperationException("no share service"));
        }
    }
}
