/*
 * Binds and handles banner items backed by a news list: each position loads that entry's title
 * picture and, on tap, opens the entry in a way chosen by its code.
 */
package com.peldenia.chcmu.pages.home;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.app.LiveDelegate;
import com.peldenia.chcmu.entities.home.NewsListEntity;
import com.peldenia.chcmu.widgets.banner.BannerAdapter;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

import java.util.List;

class BannerClickListener implements BannerAdapter.BannerItemListener {

  BannerClickListener(NewHomeFragment homeFragment,List newsList) {
    this.newsList = newsList;
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;
  /**
   * A raw list; each element is cast to NewsListEntity, and banner positions are used directly as
   * indexes into it.
   */
  final List newsList;

  @Override public void onBindItem(SimpleDraweeView view, int position) {
    // The image request is resized to the fragment's bannerWidth by bannerHeight.
    FrescoImageLoader.displayImage(
        view,((NewsListEntity) newsList.get(position)).getTitlepic(),
        new ResizeOptions(homeFragment.bannerWidth, homeFragment.bannerHeight));
  }

  @Override public void onItemClick(int position) {
    NewsListEntity entity = ((NewsListEntity) newsList.get(position));
    // Entries without a code or url are ignored. Code "web" opens the url in ShareWebViewActivity,
    // "live" passes it to enterLive, and "video" treats it as a video id. Any other code does
    // nothing.
    if (entity != null && !TextUtils.isEmpty(entity.getCode()) && !TextUtils.isEmpty(
        entity.getUrl())) {
      String code = entity.getCode();
      String url = entity.getUrl();
      if ("web".equals(code)) {
        ShareWebViewActivity.startWeb(homeFragment.getContext(), url);
      } else if ("live".equals(code)) {
        homeFragment.enterLive(url);
      } else if ("video".equals(code)) {
        LiveDelegate.getDelegate().startVideoPlayActivityWithId(homeFragment.getContext(),url);
      }
    }
  }
}
