package com.peldenia.chcmu.pages.chcmu.home;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Passed to banner.setAdapter; its callback does nothing because fillBanner supplies finished
 * views.
 */
class BannerFillListener implements BGABanner.a_2 {
    final BannerViewHolder holder;
  BannerFillListener(BannerViewHolder holder){
    this.holder = holder;
  }
    @Override
    public void a(BGABanner banner, View itemView, Object model, int position) {

    }
}
