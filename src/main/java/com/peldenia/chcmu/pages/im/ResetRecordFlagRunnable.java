/*
 * Clears the activity's isTouchDown flag; VoiceRecordTouchListener posts this 500 ms after each
 * release or cancel.
 */
package com.peldenia.chcmu.pages.im;

class ResetRecordFlagRunnable implements Runnable {
    final VoiceRecordTouchListener touchListener;

    ResetRecordFlagRunnable(VoiceRecordTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void run() {
        touchListener.activity.isTouchDown = false;
    }
}
