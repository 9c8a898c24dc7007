/*
 * Can run on any thread, because it only posts a DismissRecordDialogRunnable to the activity's UI
 * thread, where the dialog is dismissed.
 */
package com.peldenia.chcmu.pages.im;

/**
 * 隐藏录音提示dialog
 */
class HideRecordDialogRunnable implements Runnable {
    final DoctorChatActivity activity;

    HideRecordDialogRunnable(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new DismissRecordDialogRunnable(this));
    }
}
