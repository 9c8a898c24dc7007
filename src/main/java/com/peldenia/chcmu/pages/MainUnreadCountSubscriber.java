/*
 * Passes each emitted unread count to MainActivity.sendPatientsRefresh. Completion and errors are
 * ignored, so a failing source produces no call at all.
 */
package com.peldenia.chcmu.pages;

import rx.Subscriber;

class MainUnreadCountSubscriber extends Subscriber<Integer> {
    final MainActivity mainActivity;
    MainUnreadCountSubscriber(MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onNext(Integer result) {
        mainActivity.sendPatientsRefresh(result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
