/*
 * Adapter handed to the banner widget. fillBannerItem leaves each page untouched, because
 * showBanners passes pages that already have their images loaded.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

class BannerPageListener implements BGABanner.Adapter {
    final BannerViewHolder bannerHolder;

    BannerPageListener(BannerViewHolder bannerHolder) {
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {

    }
}
