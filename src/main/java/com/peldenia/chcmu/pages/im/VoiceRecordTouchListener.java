/*
 * Drives hold-to-talk recording from touches on the record button, sharing state with
 * GroupChatActivity through fields such as isTouchDown, isVoiceRecording, isVoiceCancelled,
 * voiceDuration, voicePath and touchStartY. A press creates a sound file, starts voiceManager and
 * voiceCheckTask, and shows the record dialog. Sliding up far enough marks the take as cancelled.
 * Release sends the take, discards it as too short or cancels it, while a system cancel always
 * discards it.
 */
package com.peldenia.chcmu.pages.im;

import android.view.MotionEvent;
import android.view.View;

import com.peldenia.utils.FileCacheUtils2;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final GroupChatActivity activity;

    VoiceRecordTouchListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 录音按钮被按下
                    activity.voiceDuration = 0;
                    activity.touchStartY = event.getY();
                    // isTouchDown stays true until ResetRecordFlagRunnable clears it 500 ms after
                    // release. For example, with a release at 0 ms and a press at 300 ms,
                    // isVoiceRecording is not set and no recording starts.
                    if (!activity.isTouchDown) {
                        activity.isVoiceRecording = true;
                        activity.isTouchDown = true;
                    }
                    v.setPressed(true);
                    // The sound file is created even if recording will not start; a null file also
                    // skips recording.
                    File soundFile = FileCacheUtils2.createSoundFile(activity.getApplicationContext());
                    if (activity.isVoiceRecording && soundFile != null) {
                        activity.voicePath = soundFile.getAbsolutePath();
                        activity.voiceManager.startRecord(activity.voicePath);
                        // voiceCheckTask first runs 150 ms after recording starts; showVoiceDialog
                        // gets 0 here, 1 on slide-up and 2 for a too-short take.
                        activity.handler.postDelayed(activity.voiceCheckTask, 150);
                        activity.showVoiceDialog(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // This is posted on every release, whether or not recording was active, so the
                    // press lockout always ends 500 ms later.
                    activity.handler.postDelayed(new ResetRecordFlagRunnable(this), 500);
                    // 录音按钮被抬起
                    if (activity.isVoiceRecording) {
                        activity.isVoiceRecording = false;
                        // voiceCheckTask is removed before the recorder is stopped or cancelled,
                        // so no further checks run against the finished take.
                        activity.handler.removeCallbacks(activity.voiceCheckTask);
                        v.setPressed(false);
                        if (activity.mRecordDialog.isShowing()) {
                            activity.mRecordDialog.dismiss();
                        }
                        activity.voiceValue = 0.0;
                        if (!activity.isVoiceCancelled) {
                            // A take whose voiceDuration is still below 1 is discarded, such as 0
                            // when released right after pressing. The dialog just dismissed is
                            // reopened with 2, and DismissRecordDialogDelayRunnable hides it 1000
                            // ms later.
                            if (activity.voiceDuration < 1) {
                                activity.voiceManager.cancelRecord();
                                activity.showVoiceDialog(2);
                                activity.handler.postDelayed(new DismissRecordDialogDelayRunnable(this), 1000);
                            } else {
                                activity.voiceManager.stopRecord();
                                // voiceDuration is cast to int for sendAudio; voicePath and
                                // voiceDuration are cleared afterwards so the next press starts
                                // fresh.
                                activity.sendAudio(activity.voicePath, (int) activity.voiceDuration);
                                activity.voicePath = null;
                                activity.voiceDuration = 0;
                            }
                        } else {
                            activity.voiceManager.cancelRecord();
                        }
                        // The cancel flag is cleared after each release, so the next take starts
                        // uncancelled.
                        activity.isVoiceCancelled = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves count only while both flags are set, that is during a live recording.
                    if (activity.isTouchDown && activity.isVoiceRecording) {
                        float y = event.getY();
                        // The test is relative to the press position. Pressed at y=400, a move to
                        // y=240 gives -160, which is below -150 and cancels. Moving back to y=300
                        // gives -100 and clears the cancel again.
                        if (y - activity.touchStartY < -150) {
                            // 手指向上滑动取消录音
                            activity.isVoiceCancelled = true;
                            activity.showVoiceDialog(1);
                        } else {
                            activity.isVoiceCancelled = false;
                        }
                    }
                    break;
                // A system cancel, such as a parent taking over the gesture, always discards the
                // take and never sends it.
                case MotionEvent.ACTION_CANCEL:
                    activity.handler.postDelayed(new ResetRecordFlagRunnable(this), 500);
                    if (activity.isVoiceRecording) {
                        activity.isVoiceRecording = false;
                        activity.handler.removeCallbacks(activity.voiceCheckTask);
                        v.setPressed(false);
                        if (activity.mRecordDialog.isShowing()) {
                            activity.mRecordDialog.dismiss();
                        }
                        activity.voiceValue = 0.0;
                        activity.voiceManager.cancelRecord();
                        activity.isVoiceCancelled = false;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from the branches above lands here; flags set before the failure keep
            // their values.
            ToastUtils.makeText(v.getContext(), "录音权限被禁用，请在设置中开打权限!");
        }
        // Returning false leaves the event unconsumed, which is why the pressed state is set by
        // hand above.
        return false;
    }
}
