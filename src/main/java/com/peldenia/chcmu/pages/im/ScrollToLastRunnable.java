/*
 * Selects position getCount(), one past the last row; for example, with 10 items it selects 10.
 */
package com.peldenia.chcmu.pages.im;

/**
 * 滚动到底部
 */
class ScrollToLastRunnable implements Runnable {
    final DoctorChatActivity activity;

    ScrollToLastRunnable(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageList.setSelection(activity.chatAdapter.getCount());
    }
}
