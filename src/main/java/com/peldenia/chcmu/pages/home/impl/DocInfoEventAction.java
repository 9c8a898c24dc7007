package com.peldenia.chcmu.pages.home.impl;

import com.peldenia.chcmu.entities.DocMainInfoEntity;

import rx.functions.Action1;

/**
 * Passes doctor info sent over RxBus to the presenter; other events are ignored.
 */
class DocInfoEventAction implements Action1<Object> {
    final RxEventPresenterImpl model;

    DocInfoEventAction(RxEventPresenterImpl model) {
        this.model = model;
    }

    @Override
    public void call(Object event) {
        if (event instanceof DocMainInfoEntity) {
            model.presenter.showDocInfo((DocMainInfoEntity) event);
        }
    }
}
