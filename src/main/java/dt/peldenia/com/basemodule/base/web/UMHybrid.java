package dt.peldenia.com.basemodule.base.web;

import android.content.Context;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

/**
 * Relays the analytics calls of H5 pages, sent as "umeng:" urls, to the analytics agent.
 */
public class UMHybrid {

    private static UMHybrid instance;

    public static synchronized UMHybrid getInstance(Context context) {
        if (instance == null) {
            instance = new UMHybrid();
        }
        return instance;
    }

    public void execute(String url, WebView webView) {
        MobclickAgent.onPageStart(url);
    }
}
