package com.zxy.jsbridge.core;

import android.webkit.WebView;

/**
 * Runs a javascript: URL on the WebView's thread.
 */
class LoadJsTask implements Runnable {
    final WebView webView;
    final String js;

    LoadJsTask(WebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        webView.loadUrl(js);
    }
}
