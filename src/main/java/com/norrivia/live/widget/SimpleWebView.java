/*
 * A WebView that init sets up the same way whichever constructor runs. JavaScript and DOM storage
 * are on, drag gestures are swallowed and links open in the same view. JavaScript dialogs and long
 * presses are absorbed, and a main-frame load error replaces the page with empty content.
 */
package com.norrivia.live.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.util.LogDebug;

/**
 * 自定义WebView控件
 */

public class SimpleWebView extends WebView {
    public SimpleWebView(Context context) {
        super(context);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SimpleWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        WebSettings webSettings = getSettings();
        //设置WebView支持Java Script
        webSettings.setJavaScriptEnabled(true);
        //设置WebView支持Dom Storage
        webSettings.setDomStorageEnabled(true);

        // Move events are consumed before the WebView sees them, so dragging does not scroll the
        // page; down and up pass through, so taps still reach links.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this view and reported as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors blank the page; a failed image or script inside a page
                // leaves the page as it is.
                if (request.isForMainFrame()) {
                    // Empty data is loaded in place of the failed page.
                    loadData("", "", "");
                }
            }
        });
        // JavaScript alert, confirm and prompt are only logged and then dismissed. Returning true
        // tells the WebView they are handled, so no dialog appears.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogDebug.e("===>alert message: " + message);
                // Confirming lets the page's script continue past alert().
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogDebug.e("===>confirm message: " + message);
                // Cancel makes confirm() return false in the page.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogDebug.e("===>prompt message: " + message);
                // Cancel makes prompt() return null in the page.
                result.cancel();
                return true;
            }
        };
        if (!(this instanceof WebView)) {
            setWebChromeClient(webChromeClient);
        } else {
            // The chrome client is handed to VdsAgent.setWebChromeClient together with this view.
            VdsAgent.setWebChromeClient((WebView) this, webChromeClient);
        }
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}
