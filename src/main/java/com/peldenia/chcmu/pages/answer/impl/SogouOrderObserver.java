/*
 * Ends the acceptSogouOrder request the same way: any emitted item means success, while an error
 * shows the failure toast and then calls onAcceptFailed to end loading.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;

class SogouOrderObserver extends ResonseObserver<EmptyEntity> {
    final GrabOrderModelImpl model;

    SogouOrderObserver(GrabOrderModelImpl model) {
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
