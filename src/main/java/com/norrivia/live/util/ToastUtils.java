/*
 * Shows short toasts through the VdsAgent hook, either as a new Toast on each call or by reusing
 * one static Toast. It also offers a repeating toast that a timer cancels after a set time. The
 * reused Toast is created with the first non-null context it receives, and after that only its
 * text is replaced.
 */
package com.norrivia.live.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.app.utils.LogDebug;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    private static Toast mToast;

    /**
     * Each call builds a new toast, so rapid calls queue one after another; a null context is
     * logged and nothing is shown.
     */
    public static void makeText(Context mContext, String mStr) {
        if (mContext != null) {
            Toast toast = Toast.makeText(mContext, mStr, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else {
            LogDebug.w("ToastUtils ing  mContext ==null   ");
        }
    }

    public static void makeText(Context context, int mId) {
        Toast toast = Toast.makeText(context, mId, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }

    }

    /**
     * Reusing mToast means a new message replaces the text of the toast already on screen instead
     * of queueing behind it.
     */
    public static void makeTextOnceShow(Context context, String content) {
        if (context != null) {
            if (mToast == null) {
                mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(content);
            }
            if (mToast instanceof Toast) {
                VdsAgent.showToast(mToast);
            } else {
                mToast.show();
            }
        } else {
            LogDebug.w("ToastUtils ing  mContext ==null   ");
        }
    }

    public static void makeTextOnceShow(Context context, int res) {
        if (context != null) {
            if (mToast == null) {
                mToast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(res);
            }
            if (mToast instanceof Toast) {
                VdsAgent.showToast(mToast);
            } else {
                mToast.show();
            }
        } else {
            LogDebug.w("ToastUtils ing  mContext ==null   ");
        }
    }


    // 另外一种定时器显示的 toast
    public static void show(Context context, String text, long time) {
        // The repeating timer shows the long toast at once and then every 3000 ms. A second timer
        // cancels both the toast and the repeating timer after time ms, so a time of 7000 gives
        // showings at 0, 3000 and 6000.
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        }, 0, 3000);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, time);
    }

}
