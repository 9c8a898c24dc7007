/*
 * Forwards a tap on a BGABanner page to the holder's OnVideoClickListener, looking up the tapped
 * video in the holder's videos list by page position.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.util.Log;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

class BannerClickListener implements BGABanner.Delegate {
    final BannerViewHolder holder;
  BannerClickListener(BannerViewHolder holder){
    this.holder = holder;
  }
    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        Log.v("****data****112233",  "  position:"+String.valueOf(position));
      // The position indexes videos, which bindVideos assigns before fillBanner installs this
      // delegate.
      holder.listener.onVideoSelected(holder.videos.get(position));
    }
}
