/*
 * Dispatches a tapped news banner entry by its code and passes the entry's url on. Web pages open
 * in ShareWebViewActivity, live entries go to the fragment's dispatchSession, and video entries
 * open through LiveDelegate.
 */
package com.peldenia.chcmu.pages.home;

import android.text.TextUtils;

import com.norrivia.live.app.LiveDelegate;
import com.peldenia.chcmu.entities.home.NewsListEntity;
import com.peldenia.chcmu.pages.home.adapter.NewsBannerAdapter;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

/**
 * 动态按钮点击
 */
class NewsItemClickListener implements NewsBannerAdapter.OnItemClickListener {
    final DTHomeFragmet fragment;

    NewsItemClickListener(DTHomeFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(NewsListEntity entity) {
        // Entries missing either a code or a url are ignored, so no branch below receives an empty
        // url.
        if (null == entity || TextUtils.isEmpty(entity.getCode()) || TextUtils.isEmpty(entity.getUrl())) {
            return;
        }
        // Codes are compared case-sensitively, and an unrecognised code matches no branch, so the
        // tap does nothing.
        String code = entity.getCode();
        String url = entity.getUrl();

        // 根据code判断跳转
        if ("web".equals(code)) {
            ShareWebViewActivity.startWeb(fragment.getContext(), url);
        } else if ("live".equals(code)) {
            fragment.dispatchSession(url);
        } else if ("video".equals(code)) {
            LiveDelegate.getDelegate().startVideoPlayActivityWithId(fragment.getContext(), url);
        }
    }
}
