/*
 * Delayed task posted by the edit touch listener to scroll the chat list to its last item.
 */
package com.peldenia.chcmu.pages.im;

class ScrollToBottomRunnable3 implements Runnable {
    final ChatEditTouchListener outer;

    ScrollToBottomRunnable3(ChatEditTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.scrollToBottomListItem();
    }
}
