package com.peldenia.chcmu.pages.im;

/**
 * Task that dismisses the voice recording dialog on the UI thread.
 */
class ChatRecordDismissTask implements Runnable {

    final ChatActivity activity;

    ChatRecordDismissTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog may only be touched on the UI thread, so the work is posted there.
        activity.runOnUiThread(new ChatRecordDialogDismissTask(this));
    }
}
