/*
 * Takes each unread consultation count, stores it on the main activity, then redraws the message
 * badge. Completion and errors do nothing, so a failed count leaves the badge as it was.
 */
package com.peldenia.chcmu.pages;

import rx.Subscriber;

/**
 * Puts the unread consultation count on the message badge.
 */
class ConsultationCountSubscriber extends Subscriber<Integer> {
    final MainActivity mainActivity;

    ConsultationCountSubscriber(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onNext(Integer count) {
        // The count is stored before the refresh call so the refresh can read the new value.
        mainActivity.messageCount = count;
        mainActivity.refreshMessageBadge();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
