/*
 * Clears the activity's recordPressed flag when run; nothing else is reset.
 */
package com.peldenia.chcmu.pages.im;

/**
 * 恢复
 */
class ResetSendingFlagRunnable implements Runnable {
    final DoctorChatActivity activity;

    ResetSendingFlagRunnable(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordPressed = false;
    }
}
