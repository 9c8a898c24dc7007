package com.peldenia.chcmu.pages.im;

/**
 * UI-thread runnable that dismisses the voice recording dialog if still showing.
 */
class ChatRecordDialogDismissTask implements Runnable {

    final ChatRecordDismissTask dismissTask;

    ChatRecordDialogDismissTask(ChatRecordDismissTask dismissTask) {
        this.dismissTask = dismissTask;
    }

    @Override
    public void run() {
        // Checked first because the dialog may already be closed when this post runs.
        if (dismissTask.activity.mRecordDialog.isShowing()) {
            dismissTask.activity.mRecordDialog.dismiss();
        }
    }
}
