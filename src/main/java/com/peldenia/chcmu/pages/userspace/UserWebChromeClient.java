/*
 * Keeps UserWebViewActivity's action bar title in step with the page title.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UserWebChromeClient extends WebChromeClient {
    final UserWebViewActivity activity;

    UserWebChromeClient(UserWebViewActivity userWebViewActivity) {
        this.activity = userWebViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView webView,
            String title) {
        super.onReceivedTitle(webView, title);
        // An empty or null title keeps the last one. After "Home", a page with no title still
        // shows "Home".
        if (!TextUtils.isEmpty(title)) {
            this.activity.mTitle = title;
        }
        this.activity.setMyActionBarTitle(this.activity.mTitle);
    }
}
