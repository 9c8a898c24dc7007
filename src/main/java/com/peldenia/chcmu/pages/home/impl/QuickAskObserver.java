/*
 * Shows the quick asks requested by HomePresenterImpl.loadQuickAsks on the home view as received,
 * without trimming. Failures are left to ApiResponseObserver's onError.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.home.QuickAskEntity;

import java.util.List;

class QuickAskObserver extends ApiResponseObserver<List<QuickAskEntity>> {
    final HomePresenterImpl presenter;

    QuickAskObserver(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<QuickAskEntity> list) {
        presenter.view.showQuickAsks(list);
    }

    @Override
    public void onCompleted() {
    }
}
