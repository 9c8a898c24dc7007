package com.norrivia.base.utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base that receives the view's lifecycle through MvpUtil and releases its
 * subscriptions when the view is destroyed.
 */
public abstract class MvpPresenterHelper {

    private CompositeSubscription mCompositeSubscription;

    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestory() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
