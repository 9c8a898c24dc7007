package com.zxy.jsbridge.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Carries out a call a page makes with prompt("JsBridge://ClassName:port/methodName?{json}"):
 * the exported method of that class is run with the WebView, the JSON parameters and a callback
 * to the page's port. An instance method runs on the context when the context is of that class.
 */
public class JsCallJava {

    private static final String TAG = "JsCallJava";
    private static final String SCHEME = "JsBridge";

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, String message, Context context) {
        if (TextUtils.isEmpty(message) || !message.startsWith(SCHEME + "://")) {
            return;
        }
        Uri uri = Uri.parse(message);
        String className = uri.getHost();
        String port = String.valueOf(uri.getPort());
        String path = uri.getPath();
        String methodName = path == null ? "" : path.replace("/", "");
        String query = uri.getEncodedQuery();
        JSONObject params;
        try {
            params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(Uri.decode(query));
        } catch (JSONException e) {
            params = new JSONObject();
        }
        Method method = NativeMethodInjectHelper.getInstance().findMethod(className, methodName);
        if (method == null) {
            Log.w(TAG, "no exported method " + className + "." + methodName);
            return;
        }
        Object target = null;
        if (!Modifier.isStatic(method.getModifiers())) {
            if (context == null || !method.getDeclaringClass().isInstance(context)) {
                Log.w(TAG, "no instance for " + className + "." + methodName);
                return;
            }
            target = context;
        }
        try {
            method.invoke(target, webView, params, new JsCallback(webView, port));
        } catch (Exception e) {
            Log.e(TAG, "call " + className + "." + methodName + " failed", e);
        }
    }
}
