/*
 * Handles the result of the DoctorApi.getDocMainInfo call started by
 * RxEventPresenterImpl.refreshDocInfo. The pages learn of the new info only through RxBus, where
 * DocInfoEventAction passes it on to the DocInfoView.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.norrivia.base.app.RxBus;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

import dt.peldenia.com.basemodule.manager.LLyTokenManager;

/**
 * Saves the fresh doctor info with the stored token, then sends it over RxBus.
 */
class DocInfoRefreshSubscriber extends ApiResponseObserver<DocMainInfoEntity> {
    final RxEventPresenterImpl model;

    DocInfoRefreshSubscriber(RxEventPresenterImpl model) {
        this.model = model;
    }

    @Override
    public void onNext(DocMainInfoEntity entity) {
        // Saved before the send, so a listener that reads UserManager on the event already gets
        // the new info.
        UserManager.getInstance().saveDocMainInfo(entity, LLyTokenManager.getInstance().getUserToken().getToken());
        RxBus.getDefault().send(entity);
    }

    @Override
    public void onCompleted() {
    }
}
