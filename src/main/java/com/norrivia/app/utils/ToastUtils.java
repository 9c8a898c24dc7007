/*
 * Shows short toasts from a context plus either text or a string resource, and hands each toast to
 * VdsAgent.showToast for display. The makeText methods build a new toast on every call.
 * makeTextOnceShow keeps one static toast and swaps its text, so rapid calls update a single toast
 * instead of queueing several.
 */
package com.norrivia.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class ToastUtils {

    private static Toast mToast;

    public static void makeText(Context context, String text) {

        if (context != null) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // The instanceof test holds for any non-null Toast, so the VdsAgent branch is the one
            // taken.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            LogDebug.w("ToastUtils ing  mContext ==null   ");
        }

    }

    public static void makeText(Context context, int resId) {

        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }

    }

    public static void makeTextOnceShow(Context context, String text) {
        if (context != null) {
            // The toast is built with the first context passed and kept in a static field; later
            // contexts are not used to rebuild it.
            if (mToast == null) {
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }

            if (!(mToast instanceof Toast)) {
                mToast.show();
            } else {
                VdsAgent.showToast(mToast);
            }

        } else {
            LogDebug.w("ToastUtils ing  mContext ==null   ");
        }
    }

    public static void makeTextOnceShow(Context context, int resId) {
        if (context != null) {
            if (mToast == null) {
                mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(resId);
            }

            if (!(mToast instanceof Toast)) {
                mToast.show();
            } else {
                VdsAgent.showToast(mToast);
            }

        } else {
            LogDebug.w("ToastUtils ing  mContext ==null   ");
        }
    }


}
