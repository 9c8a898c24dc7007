/*
 * Runs on the UI thread and dismisses the activity's record dialog, reached through the touch
 * listener, only while it is still showing.
 */
package com.peldenia.chcmu.pages.im;

class DismissRecordDialogRunnable2 implements Runnable {
    final DismissRecordDialogDelayRunnable runnable;

    DismissRecordDialogRunnable2(DismissRecordDialogDelayRunnable delayRunnable) {
        runnable = delayRunnable;
    }

    @Override
    public void run() {
        if (runnable.touchListener.activity.mRecordDialog.isShowing()) {
            runnable.touchListener.activity.mRecordDialog.dismiss();
        }
    }
}
