/*
 * Handles message 0, which ImageClickListener2 sends when the selection limit is reached, by
 * building a short toast that includes the activity's maxSize and passing it to
 * VdsAgent.showToast. Other message codes are ignored.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class MaxSizeHandler extends Handler {
    final ImageGridActivity activity;
    MaxSizeHandler(ImageGridActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast toast = Toast.makeText(activity, "最多选择" + activity.maxSize + "张图片", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                    break;
                }
                VdsAgent.showToast(toast);
                break;
            default:
                break;
        }
    }
}
