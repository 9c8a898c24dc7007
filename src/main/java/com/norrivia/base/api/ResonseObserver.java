/*
 * Turns RxJava errors into user feedback. A ResponseException either shows a toast or sends a
 * local kill-off broadcast, depending on its code. Any other error shows a generic network-error
 * toast. Subclasses supply onNext and onCompleted, and defaultObserver returns one that ignores
 * both. Toasts are posted to the application handler when onError runs off the main thread.
 */
package com.norrivia.base.api;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.app.BaseApplication;
import com.norrivia.base.ui.R;
import com.norrivia.base.utils.ActionUtils;
import com.norrivia.exception.ResponseException;

import rx.Observer;

/**
 * 结果
 */
public abstract class ResonseObserver<T> implements Observer<T> {

    private static final String TAG = "ResonseObserver";

    @Override

    public void onError(Throwable e) {
        //根据异常提示错误信息
        BaseApplication baseApplication = BaseApplication.getInstance();
        if (e instanceof ResponseException) {
            ResponseException responseException = (ResponseException) e;
            if (baseApplication != null) {
                // "99999" shows the connection-error string resource. Codes 10007, 10022 and 10012
                // go to onTokenExpired: 10007 with an empty message, the other two with the
                // server's error message. Every other code toasts the server message.
                if ("99999".equals(responseException.getCode()))
                    toast(baseApplication, R.string.http_connect_server_error_msg);
                else if ("10007".equals(responseException.getCode())) {
                    onTokenExpired(baseApplication.getApplicationContext(), "");
                } else if ("10022".equals(responseException.getCode())) {
                    onTokenExpired(baseApplication.getApplicationContext(),
                            responseException.getErrorMsg());
                } else if ("10012".equals(responseException.getCode())) {

                    onTokenExpired(baseApplication.getApplicationContext(),
                            responseException.getErrorMsg());
                } else {
                    toast(baseApplication, responseException.getErrorMsg());
                }
            } else {
                // No application instance exists (before onCreate, or in a process where
                // shouldInit returned false), so the error can only be logged.
                Log.e(TAG, e.getMessage());
                LogManager.log("数据异常异常:" + e.getMessage());
            }
        } else {
            if (e != null && ( ! TextUtils.isEmpty(e.getMessage()) )) {
                Log.e(TAG, e.getMessage());
            }
            if (baseApplication != null) {
                toast(baseApplication, "网络错误");
            } else {
                LogManager.log("数据异常异常:" + e.getMessage());
            }
        }
        // If LogDebug throws, the original error's stack trace is printed instead, so logging
        // never escapes onError.
        try {

            LogDebug.e("数据异常异常:" + e.getMessage());
        } catch (Exception x) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a local broadcast whose action comes from ActionUtils.getKillOffAction, with the
     * message under extra "msg". Only receivers registered with LocalBroadcastManager in this
     * process get it.
     */
    private void onTokenExpired(Context context, String msg) {
        Intent _intent = new Intent();
        _intent.setAction(ActionUtils.getKillOffAction(context));
        _intent.putExtra("msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(_intent);
    }

    private void toast(final BaseApplication application, final String message) {
        try {
            // Toasts need a Looper thread. Off the main thread, the call is posted to the
            // application's handler, which is created in onCreate on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {//如果是主线程
                ToastUtils.makeText(application.getApplicationContext(), message);
            } else {
                application.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(application.getApplicationContext(), message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toast(final BaseApplication application, final int messageId) {
        // Resolves the resource string first, so both overloads share the same thread handling.
        toast(application, application.getString(messageId));
    }

    /**
     * For subscriptions whose results are not needed and that only want the error toasts and
     * broadcasts above.
     */
    public static <T> Observer<T> defaultObserver() {
        return new ResonseObserver<T>() {


            @Override
            public void onCompleted() {

            }


            @Override
            public void onNext(T t) {

            }
        };
    }

}
