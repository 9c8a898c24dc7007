/*
 * Ticks every 150 ms, adding 0.15 s per tick, reading the volume while recording and sending codes
 * 1, 2 or 0 to the activity's uiHandler. It reposts itself through activity.handler on every path
 * except the 60-second stop.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Message;
import android.util.Log;

/**
 * 计算录音时长和音量
 */
class VoiceRecordTimerRunnable implements Runnable {
    final DoctorChatActivity activity;
    VoiceRecordTimerRunnable(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Time is added even when the recorder is not recording, because this line runs before the
        // isRecording check.
        activity.recordSeconds += 0.15;
        if(activity.audioManagerHelper.isRecording()){
            if (activity.recordSeconds >= 60) {
                activity.recordStarted = false;
                activity.uiHandler.sendEmptyMessage(0);
                return;
            } else {
                if (activity.recordStarted && !activity.cancelRecordFlag) {
                    // 得到录音音量
                    try {
                        activity.voiceValue = activity.audioManagerHelper.getAmplitude();
                    } catch (RuntimeException e) {
                        Log.e(DoctorChatActivity.TAG, "RuntimeException");
                        activity.voiceValue = 0;
                    }

                    // 剩余不足10秒时提示剩余时长
                    if (activity.recordSeconds > 50) {
                        Message msg = new Message();
                        msg.what = 2;
                        // The seconds left use the truncated total; for example, 55.35 s gives 60
                        // - 55 = 5.
                        msg.obj = 60 - (int) activity.recordSeconds;
                        activity.uiHandler.sendMessage(msg);
                    } else {
                        // 重设录音音量图片
                        activity.uiHandler.sendEmptyMessage(1);
                    }

                }
            }
        }
        activity.handler.postDelayed(this, 150);
    }
}
