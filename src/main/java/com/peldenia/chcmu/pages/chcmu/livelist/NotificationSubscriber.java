/*
 * Passes a notification list loaded through HomeCache to HomeNotificationPresenter's view.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

class NotificationSubscriber extends ApiResponseObserver<List<NotificationEntity>> {
    final HomeNotificationPresenter presenter;

    NotificationSubscriber(HomeNotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<NotificationEntity> ads) {
        // The view is null after detch, and a late result is dropped then.
        if (presenter.view != null) {
            presenter.view.showNotifications(ads);
        }
    }
}
