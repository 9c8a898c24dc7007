/*
 * Tells the swipe-refresh parent whether its child can still scroll up, so a pull refresh starts
 * only when the container's RecyclerView is at its very top.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.norrivia.base.widget.refresh.ISwipeRefreshLayout;

class RecyclerScrollUpCallback implements ISwipeRefreshLayout.OnChildScrollUpCallback {
    final RecyclerAndEmptyView container;

    RecyclerScrollUpCallback(RecyclerAndEmptyView container) {
        this.container = container;
    }

    @Override
    public boolean canChildScrollUp(ISwipeRefreshLayout parent, @Nullable View child) {
        // Any child other than the container's RecyclerView is reported as scrollable, which keeps
        // refresh from starting for it.
        if (child != container.recyclerView) {
            return true;
        } else {
            // An empty RecyclerView falls through to false and counts as at the top.
            if (container.recyclerView.getChildCount() > 0) {
                // The cast means a layout manager that is not a LinearLayoutManager throws
                // ClassCastException here.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) container.recyclerView.getLayoutManager());
                View firstVisibleItemView = container.recyclerView.getChildAt(0);
                int firstVisibleItemPosition = layoutManager.getPosition(firstVisibleItemView);
                // For example, position 0 with top 8 and top padding 8 returns false; scrolled one
                // pixel, top is 7 and it returns true.
                int itemTop = firstVisibleItemView.getTop();
                // at the very top only when the first item sits right below the top padding
                if (!(firstVisibleItemPosition == 0
                        && itemTop == container.recyclerView.getPaddingTop())) {
                    return true;
                }
            }
            return false;
        }
    }
}
