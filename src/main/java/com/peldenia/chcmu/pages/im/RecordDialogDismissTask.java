package com.peldenia.chcmu.pages.im;

/**
 * 延迟消失录音dialog
 */
class RecordDialogDismissTask implements Runnable {
    final GroupChatActivity activity;

    RecordDialogDismissTask(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // run may execute off the main thread, so the dismiss is handed to the UI thread.
        activity.runOnUiThread(new DismissRecordDialogRunnable3(this));
    }
}
