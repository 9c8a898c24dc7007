/*
 * Turns each unread flag into the visibility of the main activity's profile badge. Errors and
 * completion are ignored, so the badge keeps its last state.
 */
package com.peldenia.chcmu.pages;

import rx.Subscriber;

/**
 * Shows the profile badge while there are unread messages.
 */
class UnreadMessagesSubscriber extends Subscriber<Boolean> {
    final MainActivity mainActivity;

    UnreadMessagesSubscriber(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onNext(Boolean hasUnread) {
        mainActivity.setProfileBadgeVisible(hasUnread);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
