/*
 * Wraps android.util.Log so that every call writes only while ApiUrls.IS_PRINT_LOG is true.
 * Nothing is buffered, so a call made while the switch is off is lost.
 */
package com.peldenia.chcmu.utils;

import android.util.Log;

import com.peldenia.chcmu.config.ApiUrls;

/**
 * Log output, switched by ApiUrls.IS_PRINT_LOG.
 */
public class LogUtils2 {

    /**
     * The tag used by the one-argument i.
     */
    private static final String TAG = "chcmu";

    public static void d(String tag, String msg) {
        if (ApiUrls.IS_PRINT_LOG) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (ApiUrls.IS_PRINT_LOG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (ApiUrls.IS_PRINT_LOG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ApiUrls.IS_PRINT_LOG) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    /**
     * Another name for the two-argument e, with the same switch check.
     */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
