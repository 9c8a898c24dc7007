/*
 * Stores the server's online state on the presenter, so a later onConfirm flips it, and shows it
 * on the view.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.home.OnlineStatusEntity;

class OnlineStateObserver extends ApiResponseObserver<OnlineStatusEntity> {
    final HomePresenterImpl presenter;

    OnlineStateObserver(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(OnlineStatusEntity entity) {
        // Only status "1" means online; any other value, null included, sets false.
        presenter.online = "1".equals(entity.getStatus());
        presenter.view.setOnlineStatus2(presenter.online);
    }

    @Override
    public void onCompleted() {
    }
}
