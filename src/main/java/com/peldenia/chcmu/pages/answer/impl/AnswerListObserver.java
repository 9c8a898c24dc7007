/*
 * Delivers one page of the answer list. Page 0 replaces the list and any later page appends to it;
 * an error shows the error view.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.home.QuickAskEntity;

import java.util.List;

class AnswerListObserver extends ResonseObserver<List<QuickAskEntity>> {
    final AnswerListModelImpl model;
    final int page;

    AnswerListObserver(AnswerListModelImpl model, int page) {
        this.model = model;
        this.page = page;
    }

    @Override
    public void onCompleted() {
        // RxJava does not call onCompleted after onError, so hideLoadingView runs only for a
        // successful load.
        model.view.hideLoadingView();
    }

    @Override
    public void onNext(List<QuickAskEntity> quickAskEntities) {
        if (page == 0) {
            model.view.setData(quickAskEntities);
        } else {
            model.view.addData(quickAskEntities);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        model.view.showErrorView();
    }
}
