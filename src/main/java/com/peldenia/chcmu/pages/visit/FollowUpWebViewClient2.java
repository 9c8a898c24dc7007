/*
 * WebViewClient for FollowUpWebActivity that keeps every followed link inside the same WebView.
 */
package com.peldenia.chcmu.pages.visit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FollowUpWebViewClient2 extends WebViewClient {
    final FollowUpWebActivity activity;

    FollowUpWebViewClient2(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
            view.loadUrl(url);
        }
        return true;
    }
}
