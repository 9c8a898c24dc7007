package com.peldenia.chcmu.pages.im;

class ResetSendingFlagTask implements Runnable {
    /**
     * This runnable only clears isTouchDown on the activity.
     */
    final GroupChatActivity activity;

    ResetSendingFlagTask(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isTouchDown = false;
    }
}
