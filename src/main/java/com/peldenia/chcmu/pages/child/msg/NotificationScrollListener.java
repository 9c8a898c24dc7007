/*
 * Scroll callback that asks NotificationListActivity for another page whenever the list's last row
 * is on screen.
 */
package com.peldenia.chcmu.pages.child.msg;

import android.widget.AbsListView;

/**
 * Loads the next page once the last row comes into view.
 */
class NotificationScrollListener implements AbsListView.OnScrollListener {
    final NotificationListActivity activity;

    NotificationScrollListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5 and total 15 give 15 >= 15, so a page is requested. An
        // empty list (total 0) never triggers, and every further scroll event at the bottom calls
        // again.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.loadNextPage();
        }
    }
}
