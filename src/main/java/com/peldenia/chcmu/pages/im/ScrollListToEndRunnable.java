/*
 * Scrolls the message list toward its end by selecting position chatAdapter.getCount(), which is
 * the item count.
 */
package com.peldenia.chcmu.pages.im;

class ScrollListToEndRunnable implements Runnable {
    final GroupChatActivity activity;

    ScrollListToEndRunnable(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    public void run() {
        activity.messageList.setSelection(activity.chatAdapter.getCount());
    }
}
