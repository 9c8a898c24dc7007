/*
 * Scroll listener that, when the banner pager comes to rest, sets the indicator's filled dot to
 * the page the pager shows.
 */
package com.welnevik.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Moves the filled dot to the page the banner settles on.
 */
class BannerScrollListener extends RecyclerView.OnScrollListener {
    final BannerCirclePageIndicator indicator;

    BannerScrollListener(BannerCirclePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts only once scrolling is idle, and skips a pager the indicator has already released;
        // a NO_POSITION page leaves the dot as it is.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && indicator.recyclerView != null) {
            int page = indicator.recyclerView.getCurrentPage();
            if (page != RecyclerView.NO_POSITION) {
                indicator.setCurrent(page);
            }
        }
    }
}
