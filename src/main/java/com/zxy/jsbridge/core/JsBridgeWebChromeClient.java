/*
 * Turns JavaScript prompt() calls into native calls: onJsPrompt confirms the prompt at once and
 * hands the message to JsCallJava with the WebView and the stored context. Returning true marks
 * the prompt as handled, so no dialog is shown. Confirm and alert keep the default behaviour.
 */
package com.zxy.jsbridge.core;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsBridgeWebChromeClient extends WebChromeClient {
    private Context context;

    public JsBridgeWebChromeClient(Context context) {
        this.context = context;
    }

    /**
     * final stops subclasses from replacing the prompt routing.
     */
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message,
                                    String defaultValue, JsPromptResult result) {

        // 这里获取到的参数中的message就是JsBridge约束的传递协议
        result.confirm();
        JsCallJava.newInstance().call(view, message, context);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        return super.onJsAlert(view, url, message, result);
    }
}
