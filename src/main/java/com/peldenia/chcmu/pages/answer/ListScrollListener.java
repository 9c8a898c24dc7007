/*
 * Shows the scroll-to-top button only while the user scrolls upward after moving more than one
 * screen height down the order list.
 */
package com.peldenia.chcmu.pages.answer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ListScrollListener extends RecyclerView.OnScrollListener {
    final GrabOrdersListActivity activity;
    final RecyclerView recyclerView;

    ListScrollListener(GrabOrdersListActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example: on a 1920px display, a scrollY of 2000 with dy -10 shows the button, while a dy
        // of 0 or more hides it.
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int scrollY = activity.getScrollY(this.recyclerView);
        if (scrollY > screenHeight && dy < 0) {
            activity.scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            activity.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
