package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import java.util.List;

/**
 * Passes the third top-level category (the college units) to the presenter's current view; a
 * shorter list passes null.
 */
class CategorySubscriber extends ApiResponseObserver<List<LiveVideoCategory>> {
    final HomeNotificationPresenter presenter;

    CategorySubscriber(HomeNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<LiveVideoCategory> categories) {
        if (presenter.view != null) {
            presenter.view.showCategories(categories != null && categories.size() > 2 ? categories.get(2) : null);
        }
    }
}
