/*
 * WebViewClient for the follow-up list fragment's web view. For each URL the page tries to open,
 * it loads that URL into the same WebView and then returns the base class's answer.
 */
package com.peldenia.chcmu.pages.visit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 随访列表页webview的client
 */
class FollowUpWebViewClient extends WebViewClient {

    final FollowUpListFragment fragment;

    FollowUpWebViewClient(FollowUpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
