/*
 * Polling step for voice recording, reposted every 150 ms on ChatActivity's UI handler while the
 * recorder is recording. Each run adds 0.15 s to the elapsed time, samples the amplitude and sends
 * the chat handler a stop, recording or countdown message.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Message;

import com.peldenia.chcmu.utils.LogUtils2;

class VoiceAmplitudeRunnable implements Runnable {
    final ChatActivity activity;

    VoiceAmplitudeRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordSeconds += 0.15;
        if (activity.voiceManager.isRecording()) {
            // At 60 s polling stops without reposting; about 400 runs of 0.15 s reach this point.
            if (activity.recordSeconds >= 60) {
                activity.recordStarted = false;
                // STOP RECORD
                activity.chatHandler.sendEmptyMessage(0);
            } else {
                // 录音开始且录音没有暂停时
                if (activity.recordStarted && !activity.recordCancelled) {
                    try {
                        activity.voiceValue = activity.voiceManager.getAmplitude();
                    } catch (RuntimeException e) {
                        LogUtils2.e(ChatActivity.TAG, "RuntimeException");
                        // A failed amplitude read is treated as silence instead of ending the
                        // loop.
                        activity.voiceValue = 0;
                    }
                    if (activity.recordSeconds > 50) {
                        Message message = new Message();
                        // COUNT DOWN
                        message.what = 2;
                        // Remaining whole seconds, e.g. 52.35 s elapsed gives 60 - 52 = 8.
                        message.obj = 60 - (int) (activity.recordSeconds);
                        activity.chatHandler.sendMessage(message);
                    } else {
                        // RECORDING
                        activity.chatHandler.sendEmptyMessage(1);
                    }
                }
                // Reposted even while recording has not started or is cancelled. The loop ends
                // only when the recorder stops or the limit is reached.
                activity.uiHandler.postDelayed(this, 150);
            }
        }
    }
}
