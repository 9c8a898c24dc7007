/*
 * Handles the order-status check started from the answer list. A reply first ends the loading
 * dialog; code "000" then opens the order, and codes 2058 and 2059 each show a fixed toast, while
 * any other code ends silently. A failed request also ends loading and then shows a not-found
 * toast.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.home.QuickAskEntity;

class AcceptAnswerObserver extends ResonseObserver<ResultResponse<EmptyEntity>> {
    final AnswerListModelImpl model;
    final QuickAskEntity order;

    AcceptAnswerObserver(AnswerListModelImpl model, QuickAskEntity order) {
        this.model = model;
        this.order = order;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ResultResponse<EmptyEntity> result) {
        model.view.onLoadingFinished();
        if ("000".equals(result.code)) {
            model.view.onAcceptSuccess(order);
        } else if ("2058".equals(result.code)) {
            model.view.showToast("订单已被自己接单");
        } else if ("2059".equals(result.code)) {
            model.view.showToast("订单已被他人接单");
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        model.view.onLoadingFinished();
        model.view.showToast("找不到了");
    }
}
