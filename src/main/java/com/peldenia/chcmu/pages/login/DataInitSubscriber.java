/*
 * Receives the result of the post-login data request and hands control to
 * LoginActivity.afterImLogin on success.
 */
package com.peldenia.chcmu.pages.login;

import com.peldenia.api.ApiResponseObserver;

/**
 * The server login saved the session; the IM login follows.
 */
class DataInitSubscriber extends ApiResponseObserver<Integer> {
    final LoginActivity activity;

    DataInitSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Integer result) {
        activity.afterImLogin();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Message 2 makes LoginHandlerCallback hide the loading view.
        activity.handler.sendEmptyMessage(2);
    }
}
