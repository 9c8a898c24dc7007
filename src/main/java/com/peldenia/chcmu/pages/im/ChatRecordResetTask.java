package com.peldenia.chcmu.pages.im;

/**
 * Runnable that resets the record-armed flag of the activity.
 */
class ChatRecordResetTask implements Runnable {

    final ChatActivity activity;

    ChatRecordResetTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only clears the flag. Nothing else about recording changes.
        activity.recordArmed = false;
    }
}
