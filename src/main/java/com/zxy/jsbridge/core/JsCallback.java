/*
 * Holds the WebView weakly, together with the port of one page call, so an answer that outlives
 * the page is dropped: apply returns at once when the view is gone. invokeJsCallback builds the
 * JSON envelope and then hands it to apply.
 */
package com.zxy.jsbridge.core;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Answers one call from a page: apply runs the page's JsBridge.onComplete(port, result) on the
 * WebView.
 */
public class JsCallback {

    private static final String CALLBACK_JS_FORMAT = "javascript:JsBridge.onComplete(%s, %s);";

    private final WeakReference<WebView> webViewRef;
    private final String port;

    JsCallback(WebView webView, String port) {
        this.webViewRef = new WeakReference<WebView>(webView);
        this.port = port;
    }

    public void apply(JSONObject jsonObject) {
        WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        // quote turns port into a JS string literal, and a null result prints as null; for
        // example, port 7 with {"code":1} gives javascript:JsBridge.onComplete("7", {"code":1});.
        String js = String.format(CALLBACK_JS_FORMAT, JSONObject.quote(port), String.valueOf(jsonObject));
        // post queues the load on the view's UI thread, so apply itself may run on any thread.
        webView.post(new LoadJsTask(webView, js));
    }

    /**
     * Answers with {"code":1,"result":...} on success and {"code":0,"error":...} otherwise. A
     * null callback answers nothing.
     */
    public static void invokeJsCallback(JsCallback callback, boolean isSuccess, JSONObject result, String errorMessage) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("code", isSuccess ? 1 : 0);
            if (isSuccess) {
                // org.json removes a key whose value is null, so a null result yields just
                // {"code":1}.
                object.put("result", result);
            } else {
                object.put("error", errorMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.apply(object);
    }
}
