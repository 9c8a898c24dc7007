/*
 * Moves ChatActivity's message list to its end by selecting a position one past the adapter's item
 * count.
 */
package com.peldenia.chcmu.pages.im;

class ScrollToBottomRunnable4 implements Runnable {
    final ChatActivity activity;

    ScrollToBottomRunnable4(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageList.setSelection(activity.messageAdapter.getCount() + 1);
    }
}
