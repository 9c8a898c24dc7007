/*
 * Shows one web page in a WebView, given by a URL passed through the fragment arguments.
 * onCreateView configures the view with JavaScript and DOM storage on, no cache, no zoom and a
 * fixed desktop Firefox user agent, then loads the URL. Every navigation stays inside the view,
 * and any SSL error cancels the load. webReady lets getWebView hand out the view only between view
 * creation and onDestroyView; the WebView itself is destroyed in onDestroy.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldenia.chcmu.R;

import dt.peldenia.com.basemodule.base.BaseFragment;

/**
 * 联盟单位Fragment  web
 */
public class AllianceUnitHomeFragment extends BaseFragment {
    private String url;
    private WebView mWebView;
    /**
     * True from onCreateView until onDestroyView; outside that window getWebView returns null.
     */
    private boolean webReady;

    /**
     * The URL travels in the arguments under "url", which initParams reads back, so it is restored
     * when the fragment is recreated from its arguments.
     */
    public static AllianceUnitHomeFragment newInstance(String url){
        AllianceUnitHomeFragment fragment = new AllianceUnitHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alliance_unit_web_fragment, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        Log.v(TAG, "mWebView:" + mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        // Every load goes to the network instead of a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Servers see a desktop Firefox on Windows rather than the default mobile WebView string.
        String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:54.0) Gecko/20100101 Firefox/54.0";
        settings.setUserAgentString(ua);
        webReady = true;
        // Set before initParams starts the first load, so redirects of that load are already kept
        // inside this view.
        mWebView.setWebViewClient(new UrlWebViewClient());
        // Must run after mWebView is assigned, since it calls loadUrl on it.
        initParams();
        return rootView;
    }

    /**
     * Without arguments nothing is loaded and url stays null.
     */
    protected void initParams() {
        Bundle data = getArguments();
        if (data == null) {
            return;
        }
        url = data.getString("url");
        Log.v(TAG, "url:" + url);
        mWebView.loadUrl(url);
    }

    /**
     * Loads the stored url again into the same view.
     */
    private void loadData() {
        mWebView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause:" + url);
    }

    @Override
    public void onResume() {
        // Resumes the WebView's processing whenever the fragment resumes.
        mWebView.onResume();
        Log.v(TAG, "onResume:" + url);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // need to set this to false otherwise the webview is disposed, but the fragment can still be referenced
        webReady = false;
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView; clearing the field afterwards keeps the destroyed instance
            // from being used again.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.v(TAG, "shouldOverrideUrlLoading, url:"+url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(webView, handler, error);
            // Any certificate error cancels the load, so such pages are not shown.
            handler.cancel();
        }
    }
    public WebView getWebView() {
        return webReady ? mWebView : null;
    }
}
