/*
 * Forwards a banner page tap to the holder's BannerItemListener. It passes the notification at the
 * tapped position in the holder's current list.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.util.Log;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.peldenia.chcmu.entities.child.NotificationEntity;

class BannerItemClickListener implements BGABanner.Delegate {
    final BannerViewHolder bannerHolder;

    BannerItemClickListener(BannerViewHolder bannerHolder) {
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {


        Log.v("****data****1122","  position:" +  String.valueOf(position));
        // showBanners builds exactly one page per entry, in list order, so page position n maps to
        // notifications.get(n).
        bannerHolder.listener.onBannerClick(bannerHolder.notifications.get(position));


    }
}
