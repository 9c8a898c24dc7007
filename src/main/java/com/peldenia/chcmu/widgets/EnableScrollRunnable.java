/*
 * When run, sets the indicator's scrollable flag back to true. It holds no other state, so running
 * it more than once has the same effect.
 */
package com.peldenia.chcmu.widgets;

/**
 * 恢复滚动的任务
 */
class EnableScrollRunnable implements Runnable {
    final ListViewLetterIndicator indicator;

    EnableScrollRunnable(ListViewLetterIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        indicator.scrollable = true;
    }
}
