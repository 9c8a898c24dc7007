/*
 * Wraps a plain RecyclerView for the pull-to-refresh base and decides when a pull may start by
 * looking at the first and last attached children. With no adapter or no items, only pull-down is
 * allowed. Otherwise pull-down needs the first row fully in view, and pull-up needs the last
 * adapter item to end inside the view.
 */
package com.peldenia.chcmu.widgets.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView with pull-down refresh and pull-up load. The caller sets the layout manager.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        View first = recyclerView.getChildAt(0);
        // getChildAt(0) is the topmost attached child. A position of 0 or less, with a top at or
        // below the edge, means the list is at its start.
        return first != null && recyclerView.getChildAdapterPosition(first) <= 0 && first.getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        // The last attached child must be the last item, e.g. index 19 of 20, and its bottom must
        // not pass the view's height.
        return last != null && recyclerView.getChildAdapterPosition(last) >= adapter.getItemCount() - 1
                && last.getBottom() <= recyclerView.getHeight();
    }
}
