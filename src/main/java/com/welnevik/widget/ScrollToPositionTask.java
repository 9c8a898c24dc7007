/*
 * Scrolls the layout manager to an item position, using an x offset that the pager view computes
 * when the task runs.
 */
package com.welnevik.widget;

import android.support.v7.widget.LinearLayoutManager;

class ScrollToPositionTask implements Runnable {
    final PagerRecyclerView pagerView;
    final LinearLayoutManager layoutManager;
    final int position;

    ScrollToPositionTask(PagerRecyclerView pagerView, LinearLayoutManager layoutManager, int position) {
        this.pagerView = pagerView;
        this.layoutManager = layoutManager;
        this.position = position;
    }

    @Override
    public void run() {
        // The offset is computed on run rather than on construction, so it reflects the layout at
        // that time.
        int offsetX = pagerView.calculateOffset(position, null, false);
        layoutManager.scrollToPositionWithOffset(position, offsetX);
    }
}
