/*
 * Delayed task from InputTouchListener that scrolls the chat list to its bottom item through the
 * listener's activity.
 */
package com.peldenia.chcmu.pages.im;

class ScrollToBottomRunnable2 implements Runnable {
    final InputTouchListener listener;

    ScrollToBottomRunnable2(InputTouchListener touchListener) {
        listener = touchListener;
    }

    @Override
    public void run() {
        listener.activity.scrollToBottomListItem();
    }
}
