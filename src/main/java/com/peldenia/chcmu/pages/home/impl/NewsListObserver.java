/*
 * Passes the news list from ServiceApi.getNewsList straight to the home view. Failures go to
 * ApiResponseObserver's own onError, which this class does not override.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.home.NewsListEntity;

import java.util.List;

class NewsListObserver extends ApiResponseObserver<List<NewsListEntity>> {
    final HomePresenterImpl presenter;

    NewsListObserver(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<NewsListEntity> list) {
        presenter.view.showNewsList(list);
    }

    @Override
    public void onCompleted() {
    }
}
