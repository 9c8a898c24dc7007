/*
 * Ends the guidance accept request. Any reply counts as success and goes to onAcceptSuccess, while
 * an error shows a fixed failure toast and then calls onAcceptFailed to dismiss the loading
 * dialog.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;

class NormalOrderObserver extends ResonseObserver<EmptyEntity> {
    final GrabOrderModelImpl model;

    NormalOrderObserver(GrabOrderModelImpl model) {
        this.model = model;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(EmptyEntity emptyEntity) {
        model.presenter.onAcceptSuccess();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        model.presenter.showToast("接单失败");
        model.presenter.onAcceptFailed();
    }
}
