/*
 * Shows or hides the crop screen's progress bar by message code. 2000 makes the bar visible; 2001
 * drops any queued 2000 and hides it; other codes are ignored.
 */
package com.peldenia.chcmu.pages.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressMessageHandler extends Handler {
    final CropImageActivity owner;

    ProgressMessageHandler(CropImageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                owner.mProgressBar.setVisibility(View.VISIBLE);
                break;
            case 2001:
                // Removing queued 2000 messages keeps a show request still in the queue from
                // bringing the bar back after it has been hidden.
                owner.mHandler.removeMessages(2000);
                owner.mProgressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
