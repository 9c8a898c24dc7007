/*
 * Shows a web page in a WebView, with a toolbar whose title follows the page's own title. Callers
 * start it through either static entry method, which puts the address under the "url" extra.
 * onCreate reads the address in initData, sets up the toolbar, then loads the page in initView.
 * Load progress drives a progress bar. The back key steps back through WebView history before it
 * closes the activity.
 */
package com.norrivia.base.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.ui.R;

/**
 * @Action Web页面
 */
public class WebViewActivity extends BaseActivity {

    /**
     * 通信url
     */
    private static final String URL_PATH = "url";

    /**
     * 通信url
     */
    private String urlpath;

    /**
     * 网页的web容器
     */
    private WebView wvWebPage;
    /**
     * 进度条
     */
    ProgressBar progressLoadingBar;
    TextView titleToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // initData must run before initView, because initView passes urlpath to loadUrl. initBar
        // must run before initView, because onReceivedTitle writes to titleToolbar.
        initData();
        initBar();
        initView();
    }

    /**
     * 初始化顶部导航条
     */
    private void initBar() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        titleToolbar = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in action-bar title is hidden because the page title is shown in the separate
        // toolbar_title TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The arrow calls onBackPressed. This path is separate from the history stepping
                // in onKeyDown.
                onBackPressed();
            }
        });
    }

    /**
     * 页面入口
     */
    public static void startActivityFromMine(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_PATH, url);
        context.startActivity(intent);
    }

    /**
     * Does the same as startActivityFromMine, with the address under the same extra key.
     */
    public static void startActivityFromActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_PATH, url);
        context.startActivity(intent);
    }

    private void initData() {
        // This is null when the intent carries no "url" extra.
        urlpath = getIntent().getStringExtra(URL_PATH);
    }

    private void initView() {
        wvWebPage = (WebView) findViewById(R.id.wv_web_page);
        progressLoadingBar = (ProgressBar) findViewById(R.id.progress_loading_bar);
        WebSettings webSettings = wvWebPage.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持Js
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired, and goes to
        // the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置有缓存优先
        wvWebPage.loadUrl(urlpath);
        wvWebPage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link loads in this same WebView. Returning true tells the WebView
                // the load is already handled here.
                view.loadUrl(url);
                return true;
            }
        });
        WebView webView = wvWebPage;
        WebChromeClient chromeClient = new WebChromeClient() {

            /**
             * 自定义
             * @param view
             * @param newProgress 当前加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. A value of 40 shows the bar at 40, and only 100
                // hides it, so a page that stalls leaves the bar visible.
                if (newProgress == 100) {
                    progressLoadingBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressLoadingBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressLoadingBar.setProgress(newProgress);//设置进度值
                }
            }

            /**
             * 自定义
             * @param view
             * @param title 网页标题（H5自定义标题）
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleToolbar.setText(title);
                // Selecting the view lets a long title scroll if the layout gives it marquee
                // ellipsizing.
                titleToolbar.setSelected(true);
                super.onReceivedTitle(view, title);
            }
        };

        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            // The chrome client is registered through VdsAgent.setWebChromeClient rather than set
            // on the WebView directly.
            VdsAgent.setWebChromeClient(webView, chromeClient);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮的时候判断又没有上一页
            // If there is history, going back consumes the key. If not, the activity finishes and
            // the key is still passed to the superclass.
            if (wvWebPage.canGoBack()) {
                wvWebPage.goBack();//"返回键"作用为回到上一个网页
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
