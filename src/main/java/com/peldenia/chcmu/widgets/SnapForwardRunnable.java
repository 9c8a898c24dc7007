/*
 * Finishes a settle that stopped past the middle of an item. It scrolls forward to the next item
 * boundary and selects itemIndex + 1 before notifying the WheelView's listener.
 */
package com.peldenia.chcmu.widgets;

class SnapForwardRunnable implements Runnable {
    final ScrollSettleRunnable settle;
    final int offsetInItem;
    final int itemIndex;

    SnapForwardRunnable(ScrollSettleRunnable settleRunnable, int offsetInItem, int itemIndex) {
        this.settle = settleRunnable;
        this.offsetInItem = offsetInItem;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // Example with itemHeight 100, lastScrollY 270 and offset 70: the target is 300, which is
        // item 3.
        settle.wheelView.smoothScrollTo(0, settle.wheelView.lastScrollY - offsetInItem + settle.wheelView.itemHeight);
        settle.wheelView.selectedIndex = itemIndex + 1;
        settle.wheelView.notifySelected();
    }
}
