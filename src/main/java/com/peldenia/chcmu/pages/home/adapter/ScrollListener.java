/*
 * After every scroll-state change, refreshes the banner's dots and jumps from a fully visible
 * padding copy to the real item it copies.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final BannerViewHolder banner;

    ScrollListener(BannerViewHolder banner) {
        this.banner = banner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        banner.updateIndicator();
        int itemCount = banner.adapter.getItemCount();
        if (itemCount < 3) {
            return;
        }

        int firstComplete = banner.linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastComplete = banner.linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (firstComplete == 0) {
            banner.scrollToLast();
        } else if (lastComplete == --itemCount) {
            banner.scrollToFirst();
        }
    }
}
