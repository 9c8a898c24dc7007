/*
 * Ends the share loading on both paths. On success onShareFinished runs before showShareInfo; on
 * failure it runs after the base onError, and showShareInfo is never called.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ShareInfoEntity;

class ShareInfoSubscriber extends ApiResponseObserver<ShareInfoEntity> {
    final RxEventPresenterImpl model;

    ShareInfoSubscriber(RxEventPresenterImpl model) {
        this.model = model;
    }

    @Override
    public void onNext(ShareInfoEntity shareInfo) {
        model.presenter.onShareFinished();
        model.presenter.showShareInfo(shareInfo);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        model.presenter.onShareFinished();
    }
}
