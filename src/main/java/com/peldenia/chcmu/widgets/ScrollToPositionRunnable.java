/*
 * Smoothly scrolls a WheelView to position times itemHeight, reading itemHeight when it runs
 * rather than when it is posted.
 */
package com.peldenia.chcmu.widgets;

class ScrollToPositionRunnable implements Runnable {

    final WheelView wheelView;
    final int position;

    ScrollToPositionRunnable(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        wheelView.smoothScrollTo(0, position * wheelView.itemHeight);
    }
}
