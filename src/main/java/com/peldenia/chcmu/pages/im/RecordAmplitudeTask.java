package com.peldenia.chcmu.pages.im;

import android.os.Message;
import android.util.Log;

class RecordAmplitudeTask implements Runnable {
    final GroupChatActivity activity;

    RecordAmplitudeTask(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task reposts itself every 150 ms, so each run adds 0.15 s, even while not recording.
        activity.voiceDuration += 0.15;
        if (!activity.voiceManager.isRecording()) {
        } else {
            // At 60 s, what 0 stops and sends the audio. Returning here ends the repost loop.
            if (activity.voiceDuration >= 60) {
                activity.isVoiceRecording = false;
                activity.delayedHandler.sendEmptyMessage(0);// 录音时间过长，自动发送
                return;
            }
            if (activity.isVoiceRecording && !activity.isVoiceCancelled) {
                try {
                    activity.voiceValue = activity.voiceManager.getAmplitude();
                } catch (RuntimeException e) {
                    Log.e(GroupChatActivity.TAG, "RuntimeException");
                    activity.voiceValue = 0;
                }
                // 刷新音量大小
                if (activity.voiceDuration > 50) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = 60 - (int) activity.voiceDuration;
                    activity.delayedHandler.sendMessage(msg);
                } else activity.delayedHandler.sendEmptyMessage(1);
            }
        }
        // The only exit from this loop is the 60 s return above.
        activity.handler.postDelayed(this, 150);
    }
}
