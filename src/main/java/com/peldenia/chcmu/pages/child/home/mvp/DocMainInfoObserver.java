package com.peldenia.chcmu.pages.child.home.mvp;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

/**
 * Keeps the fresh doctor info and lets the view redraw the certification badge and the name.
 */
class DocMainInfoObserver extends ApiResponseObserver<DocMainInfoEntity> {
    final MinePagePresenter presenter;

    DocMainInfoObserver(MinePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(DocMainInfoEntity entity) {
        if (entity == null) {
            return;
        }
        presenter.docMainInfo = entity;
        if (presenter.view != null) {
            presenter.view.refreshDocPhoto();
            presenter.view.refreshDocName();
        }
    }
}
