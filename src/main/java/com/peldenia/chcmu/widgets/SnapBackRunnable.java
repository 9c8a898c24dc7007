/*
 * Finishes a settle whose offset lies in the upper half of an item. It scrolls back by
 * offsetInItem to that item's top edge, selects itemIndex and notifies the WheelView's listener.
 */
package com.peldenia.chcmu.widgets;

class SnapBackRunnable implements Runnable {
    final ScrollSettleRunnable settle;
    final int offsetInItem;
    final int itemIndex;
    SnapBackRunnable(ScrollSettleRunnable settleRunnable, int offsetInItem, int itemIndex) {
        this.settle = settleRunnable;
        this.offsetInItem = offsetInItem;
        this.itemIndex=itemIndex;
    }

    @Override
    public void run() {
        settle.wheelView.smoothScrollTo(0, settle.wheelView.lastScrollY - offsetInItem);
        // The selection is set and reported at once, while the smooth scroll is still under way.
        settle.wheelView.selectedIndex = itemIndex;
        settle.wheelView.notifySelected();
    }
}
