/*
 * Set as the BGABanner adapter by BannerViewHolder.init and keeps the holder; the page views it is
 * handed are already built in full by fillBanner.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

class BannerFillListener implements BGABanner.Adapter {
    final BannerViewHolder holder;
  BannerFillListener(BannerViewHolder holder){
    this.holder = holder;
  }
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {

    }
}
