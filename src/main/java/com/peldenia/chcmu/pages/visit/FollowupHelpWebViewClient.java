/*
 * WebViewClient for FollowupHelpAcitivy that loads each followed link in the same WebView, then
 * returns whatever the default WebViewClient decides.
 */
package com.peldenia.chcmu.pages.visit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FollowupHelpWebViewClient extends WebViewClient {
    final FollowupHelpAcitivy activity;

    FollowupHelpWebViewClient(FollowupHelpAcitivy activity) {
        this.activity = activity;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
