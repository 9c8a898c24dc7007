/*
 * Scrolls the chat list to the bottom, reaching the activity through the ChatTouchListener that
 * posts this runnable after a delay.
 */
package com.peldenia.chcmu.pages.im;

/**
 * 执行滚动到底部
 */
class ScrollToBottomRunnable implements Runnable {
    final ChatTouchListener touchListener;

    ScrollToBottomRunnable(ChatTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.activity.scrollToBottomListItem();
    }
}
