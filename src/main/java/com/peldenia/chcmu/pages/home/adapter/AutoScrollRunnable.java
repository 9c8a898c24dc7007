/*
 * Refreshes the banner's dot indicator when run. BannerViewHolder posts it shortly after an
 * instant jump.
 */
package com.peldenia.chcmu.pages.home.adapter;

class AutoScrollRunnable implements Runnable {
    final BannerViewHolder banner;

    AutoScrollRunnable(BannerViewHolder banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.updateIndicator();
    }
}
