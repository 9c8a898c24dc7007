package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.os.Message;

/**
 * 录音计时及音量刷新处理
 */
class RecordVoiceHandler extends Handler {
    final GroupChatActivity activity;

    RecordVoiceHandler(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.voiceManager.stopRecord();
                // Duration is truncated to whole seconds, so 12.9 becomes 12. Path and duration
                // are then reset for the next recording.
                activity.sendAudio(activity.voicePath, (int) activity.voiceDuration);
                activity.voicePath = null;
                activity.voiceDuration = 0;
                break;
            case 1:
                activity.setDialogImage();
                break;
            case 2:
                activity.setDialogImage();
                // msg.obj holds the seconds left, as set by RecordAmplitudeTask.
                activity.recordDialogText.setText(String.format("您还可以说%s秒", msg.obj));
                break;
            default:
                break;
        }
    }
}
