/*
 * Forwards the notification list to the view's showUnreadNotifications, but only while the
 * presenter still has a view. A result that arrives after detch is dropped, and errors use the
 * handling inherited from ApiResponseObserver.
 */
package com.peldenia.chcmu.pages.child.home.mvp;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

/**
 * Passes the notifications for the marquee to the presenter's current view.
 */
class NoticeObserver extends ApiResponseObserver<List<NotificationEntity>> {
    final NotificationPresenter presenter;

    NoticeObserver(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<NotificationEntity> items) {
        if (presenter.view != null) {
            presenter.view.showUnreadNotifications(items);
        }
    }
}
