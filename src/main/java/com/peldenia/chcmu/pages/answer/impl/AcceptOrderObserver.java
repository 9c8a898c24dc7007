/*
 * Handles the status check of the grab flow and reports to the grab presenter. A reply ends the
 * loading dialog first. Code "000" moves on to onGrabSuccess, which starts the real accept
 * request. Codes 2058 and 2059 show their fixed toasts, and any other code only ends loading.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.home.QuickAskEntity;

class AcceptOrderObserver extends ResonseObserver<ResultResponse<EmptyEntity>> {
    final GrabOrderModelImpl model;
    final QuickAskEntity order;

    AcceptOrderObserver(GrabOrderModelImpl model, QuickAskEntity order) {
        this.model = model;
        this.order = order;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ResultResponse<EmptyEntity> result) {
        model.presenter.onLoadingFinished();
        if ("000".equals(result.code)) {
            model.presenter.onGrabSuccess(order);
        } else if ("2058".equals(result.code)) {
            model.presenter.showToast("订单已被自己接单");
        } else if ("2059".equals(result.code)) {
            model.presenter.showToast("订单已被他人接单");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Loading is dismissed on error too, so the dialog does not stay up after a failed check.
        model.presenter.onLoadingFinished();
        model.presenter.showToast("找不到了");
    }
}
