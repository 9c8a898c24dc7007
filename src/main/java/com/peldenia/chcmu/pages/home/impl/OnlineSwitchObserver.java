/*
 * Completes HomePresenterImpl.onConfirm: the online flag and the view change together, and only on
 * success.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

/**
 * The online state changes once the server has taken it.
 */
class OnlineSwitchObserver extends ApiResponseObserver<BaseMarker> {
    final HomePresenterImpl presenter;
    /**
     * The requested state, fixed when onConfirm builds the observer. The marker passed to onNext
     * is not read.
     */
    final boolean online;

    OnlineSwitchObserver(HomePresenterImpl presenter, boolean online) {
        this.presenter = presenter;
        this.online = online;
    }

    @Override
    public void onNext(BaseMarker marker) {
        presenter.online = online;
        presenter.view.setOnlineStatus2(online);
    }

    @Override
    public void onCompleted() {
    }
}
