/*
 * loadData starts three independent loads, in order ads, notifications and units, each with its
 * own observer. Results may arrive in any order. detch clears both the view and the context. The
 * observers check the view, but loadData hands the context on, so it must not run after detch.
 */
package com.peldenia.chcmu.pages.child.home.mvp;

import android.content.Context;

import com.norrivia.base.utils.MvpPresenterHelper;
import com.peldenia.chcmu.homecache.HomeCache;

import rx.Subscription;

/**
 * Loads the home sections through HomeCache, so each view gets the cached data first and the
 * fresh data after it.
 */
public class NotificationPresenter extends MvpPresenterHelper implements NotificationContract.Presenter {

    NotificationContract.View2 view;
    private Context mContext;

    public NotificationPresenter(NotificationContract.View2 view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void loadData() {
        track(HomeCache.loadAds(mContext, new NewsObserver(this)));
        track(HomeCache.loadNotifications(mContext, new NoticeObserver(this)));
        track(HomeCache.loadUnits(mContext, new UnitsObserver(this)));
    }

    @Override
    public void detch() {
        view = null;
        mContext = null;
    }

    /**
     * Skips a null subscription, so only real subscriptions are passed to addSubscription.
     */
    private void track(Subscription subscription) {
        if (subscription != null) {
            addSubscription(subscription);
        }
    }
}
