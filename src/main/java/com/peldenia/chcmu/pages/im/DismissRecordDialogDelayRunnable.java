/*
 * VoiceRecordTouchListener posts this with a delay; it moves to the UI thread and hands off to
 * DismissRecordDialogRunnable2.
 */
package com.peldenia.chcmu.pages.im;

class DismissRecordDialogDelayRunnable implements Runnable {
    final VoiceRecordTouchListener touchListener;

    DismissRecordDialogDelayRunnable(VoiceRecordTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void run() {
        touchListener.activity.runOnUiThread(new DismissRecordDialogRunnable2(this));
    }
}
