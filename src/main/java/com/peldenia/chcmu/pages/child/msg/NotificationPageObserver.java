/*
 * Takes pages of notifications from an API call and hands each one to
 * NotificationListActivity.showPage. On failure it runs the base error handling and then clears
 * the activity's loading flag.
 */
package com.peldenia.chcmu.pages.child.msg;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.List;

/**
 * Appends one loaded page to the list.
 */
class NotificationPageObserver extends ApiResponseObserver<List<NotificationEntity>> {
    final NotificationListActivity activity;

    NotificationPageObserver(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<NotificationEntity> page) {
        activity.showPage(page);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Cleared only after the base handling has run.
        activity.loading = false;
    }
}
