/*
 * Receives the news-list response. When the server code is "000" and a list is present, it caches
 * the list on the fragment and then shows it as the banner.
 */
package com.peldenia.chcmu.pages.home;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.home.NewsListEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

/** 获取新闻列表 */
class NewsListResponseHandler extends HttpResponseHandler<ResponseParams<List<NewsListEntity>>> {

  NewsListResponseHandler(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;

  @Override
  public void onSuccess(String response, ResponseParams<List<NewsListEntity>> paramsRe) {
    super.onSuccess(response, paramsRe);
    // Any other code, or a null list, leaves the banner and cache as they were. Failures are only
    // passed to the superclass.
    if ("000".equals(paramsRe.getCode()) && paramsRe.getObj() != null) {
      List<NewsListEntity> list = paramsRe.getObj();
      homeFragment.cacheNews(paramsRe.getObj());
      homeFragment.showBanner(list);
    }
  }

  @Override
  public void onFailure(VolleyError error) {
    super.onFailure(error);
  }
}
