/*
 * Updates the recording UI by message code: 1 refreshes the volume image, 2 also shows the seconds
 * left carried in msg.obj, and 0 stops recording and sends the clip. These are the same codes
 * VoiceRecordTimerRunnable sends to activity.uiHandler.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.os.Message;

class VoiceRecordHandler extends Handler {
    final DoctorChatActivity activity;

    VoiceRecordHandler(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.setDialogImage();
                break;
            case 2:
                activity.setDialogImage();
                activity.recordDialogText.setText("您还可以说" + msg.obj + "秒");
                break;
            case 0:
                activity.audioManagerHelper.stopRecord();
                activity.sendAudio(activity.recordPath, (int) activity.recordSeconds);
                // The path and duration are cleared only after sendAudio has used them, and the
                // duration is truncated to whole seconds.
                activity.recordPath = null;
                activity.recordSeconds = 0;
                break;
            default:
                break;
        }
    }
}
