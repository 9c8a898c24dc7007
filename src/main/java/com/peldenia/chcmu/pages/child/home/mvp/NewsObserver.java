package com.peldenia.chcmu.pages.child.home.mvp;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

/**
 * Passes the banner news to the presenter's current view.
 */
class NewsObserver extends ApiResponseObserver<List<NotificationEntity>> {
    final NotificationPresenter presenter;

    NewsObserver(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<NotificationEntity> items) {
        // The view is cleared on detach, so a late result is dropped.
        if (presenter.view != null) {
            presenter.view.showNotifications(items);
        }
    }
}
