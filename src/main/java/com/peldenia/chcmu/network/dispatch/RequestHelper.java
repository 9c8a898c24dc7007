/*
 * Bridges Volley requests and an Android Handler: instances tag requests and put them on a
 * RequestQueue, while static helpers post outcomes back as Message objects. A success carries
 * MSG_SUCCESS and the result as obj; a failure carries an error code, the LlyVolleyError as obj
 * and a localized tip under KEY_ERROR_TIP. Both carry the method name under KEY_METHOD so one
 * handler can tell calls apart.
 */
package com.peldenia.chcmu.network.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

import java.io.UnsupportedEncodingException;

public class RequestHelper {
    public static final int MSG_SUCCESS = 80;
    public static final int MSG_UNKNOWN_ERROR = 81;
    public static final int MSG_AUTH_FAILURE = 96;
    public static final int MSG_NETWORK_ERROR = 97;
    public static final int MSG_NO_CONNECTION = 98;
    public static final int MSG_PARSE_ERROR = 99;
    public static final int MSG_SERVER_ERROR = 100;
    public static final int MSG_TIMEOUT = 101;

    public static final String KEY_METHOD = "method";
    public static final String KEY_ERROR_TIP = "key_error_tip";

    /**
     * Set on every request passed to addRequest, so the queue can cancel them together with
     * cancelAll(tag).
     */
    private String tag = "tag";

    public Handler handler;
    /**
     * Static and overwritten by each constructor, so the last instance built decides it; sendError
     * needs it for the tip strings.
     */
    protected static Context context;
    protected RequestQueue requestQueue;


    public RequestHelper(Handler handler, Context context, String tag, RequestQueue queue) {
        RequestHelper.context = context;
        this.tag = tag;
        this.requestQueue = queue;

        // A null handler leaves the field untouched; both shorter constructors pass null, so their
        // instances hold no handler until setHandler is called.
        if (handler != null) {
            this.handler = handler;
        }
    }

    public RequestHelper(Context context, String tag) {
        this(null, context, tag, DTApplication.current().getRequestQueue());
    }

    public RequestHelper(Context context, String tag, RequestQueue queue) {
        this(null, context, tag, queue);
    }

    public static void sendResult(final Handler handler, final Object obj, final String
            method) {
        if (handler != null) {
            // obtainMessage takes a pooled Message with what set to MSG_SUCCESS and obj set to the
            // result.
            Message msg = handler.obtainMessage(MSG_SUCCESS, obj);
        /*设置数据*/
            Bundle data = new Bundle();
            data.putString(KEY_METHOD, method);
            msg.setData(data);

        /*发送数据*/
            handler.sendMessage(msg);
        } else {
            throw new IllegalArgumentException("Handler cannot be empty.");
        }
    }

    public static void sendError(final Handler handler, final LlyVolleyError volleyError) {
        if (handler != null) {
            VolleyError error = volleyError.getError();
            Message msg = null;
            Bundle data = new Bundle();
            // Without a context no tip string can be loaded, so the error is dropped with neither
            // a message nor an exception.
            if (context != null) {
                // The first matching branch wins and anything unmatched gets MSG_UNKNOWN_ERROR;
                // e.g. a TimeoutError passes every earlier test and gets MSG_TIMEOUT with the
                // timeout tip.
                if (error instanceof AuthFailureError) {
                    msg = handler.obtainMessage(MSG_AUTH_FAILURE, volleyError);
                    data.putString(KEY_ERROR_TIP, context.getString(R.string.http_connect_auth_failure_error_msg));
                } else if (error instanceof NetworkError) {
                    msg = handler.obtainMessage(MSG_NETWORK_ERROR, volleyError);
                    data.putString(KEY_ERROR_TIP, context.getString(R.string.http_connect_network_error_msg));
                } else if (error instanceof NoConnectionError) {
                    msg = handler.obtainMessage(MSG_NO_CONNECTION, volleyError);
                    data.putString(KEY_ERROR_TIP, context.getString(R.string.http_connect_no_connection_error_msg));
                } else if (error instanceof ParseError) {
                    msg = handler.obtainMessage(MSG_PARSE_ERROR, volleyError);
                    data.putString(KEY_ERROR_TIP, context.getString(R.string.http_connect_parse_error_msg));
                } else if (error instanceof ServerError) {
                    msg = handler.obtainMessage(MSG_SERVER_ERROR, volleyError);
                    data.putString(KEY_ERROR_TIP, context.getString(R.string.http_connect_server_error_msg));
                } else if (error instanceof TimeoutError) {
                    msg = handler.obtainMessage(MSG_TIMEOUT, volleyError);
                    data.putString(KEY_ERROR_TIP, context.getString(R.string.http_connect_timeout_error_msg));
                } else {
                    msg = handler.obtainMessage(MSG_UNKNOWN_ERROR, volleyError);
                    data.putString(KEY_ERROR_TIP, context.getString(R.string.http_connect_unknow_error_msg));
                }
                // Lets the handler match the error to the call that failed.
                data.putString(KEY_METHOD, volleyError.getMethod());

                msg.setData(data);
                handler.sendMessage(msg);
            }else{
                return;
            }

        } else {
            throw new IllegalArgumentException("Handler cannot be empty.");
        }
    }

    /**
     * 按UTF-8重新构造字符串
     *
     * @param data
     * @return
     */
    public static String normalizeUtf8(String data) {
        // Encodes to UTF-8 bytes and decodes them back; every Java platform must support UTF-8, so
        // the catch and null result are not reached in practice, while a null input throws
        // NullPointerException.
        String newData = null;
        try {
            newData = new
                    String(data.getBytes
                    ("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newData;
    }

    /**
     * Returns the text after the first '=', e.g. "list?method=getUser" gives "getUser"; with no
     * '=' indexOf is -1, so the start is 0 and the whole string comes back.
     */
    public static String afterEquals(String in) {
        String retrunString = new String();
        retrunString = in.substring(in.indexOf("=") + 1, in.length());
        return retrunString;
    }

    /**
     * The '?' is escaped because split takes a regex; e.g. "a/b?x=1" gives "a/b".
     */
    public static String stripQuery(String url) {
        return url.split("\\?")[0];
    }

    /**
     * 将请求的TAG取统一的管理
     *
     * @param request
     */
    public void tagRequest(Request<?> request) {
        request.setTag(tag);
    }

    /**
     * Tags before enqueueing, so the request can be cancelled by tag once queued.
     */
    public void addRequest(Request<?> request) {
        tagRequest(request);
        requestQueue.add(request);
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
