/*
 * Forwards the allied units to the view's showUnits while the presenter still holds a view. A
 * result that arrives after detch is dropped, and errors use the handling inherited from
 * ApiResponseObserver.
 */
package com.peldenia.chcmu.pages.child.home.mvp;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.child.UnitsEntity;

/**
 * Passes the allied units to the presenter's current view.
 */
class UnitsObserver extends ApiResponseObserver<UnitsEntity> {
    final NotificationPresenter presenter;

    UnitsObserver(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(UnitsEntity units) {
        if (presenter.view != null) {
            presenter.view.showUnits(units);
        }
    }
}
