/*
 * Shows a web page in a WebView, with the URL and title taken from the "url" and "title" extras,
 * JavaScript enabled and caching off. Back first walks the WebView's page history. When there is
 * no history, an activity opened with FROM set to FROM_SPLASH finishes with RESULT_OK, and any
 * other goes back normally. The title bar's left view goes through the same back handling.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

import dt.peldenia.com.basemodule.util.LogDebug;

/**
 * 类说明:新的H5页面
 */
public class UserWebViewActivity extends TitleBarActivity {
    private WebView webView;
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String FROM_KEY = "FROM";
    public static final String FROM_SPLASH_VALUE = "FROM_SPLASH";
    private String url;
    String mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the title and url from getExtras without a null check, so the starting
        // intent must carry extras.
        initView();
    }

    @Override
    protected View setMyContentView() {
        return this.getLayoutInflater().inflate(R.layout.userspase_webview, null);
    }

    @Override
    public void clickMyLeftView() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // isEmpty covers a missing extra before equals is called on it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FROM_KEY)) && getIntent().getStringExtra(FROM_KEY).equals(FROM_SPLASH_VALUE)) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.userspace_Webview);
        // LOAD_NO_CACHE fetches every page from the network instead of using the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString(TITLE);
        url = bundle.getString(URL);
        webView.loadUrl(url);
        LogDebug.d("URL:" + url);
        UserWebChromeClient userWebChromeClient = new UserWebChromeClient(UserWebViewActivity.this);
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(userWebChromeClient);
        } else {
            VdsAgent.setWebChromeClient(webView, userWebChromeClient);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back in page history and consumes the event. Only when the WebView
        // cannot go back does the key reach the activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
