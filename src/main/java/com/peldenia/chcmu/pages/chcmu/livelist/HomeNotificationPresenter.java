/*
 * Starts two independent requests for the home screen: notifications read through HomeCache and
 * live video categories through LiveVideoApi. Each non-null subscription is registered with the
 * MvpPresenterHelper base class. Notification results reach the view through
 * NotificationSubscriber, which checks that the view is still set. Clearing the view and context
 * in detch therefore stops later notification results from being shown.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import android.content.Context;

import com.norrivia.base.utils.MvpPresenterHelper;
import com.peldenia.chcmu.api.LiveVideoApi;
import com.peldenia.chcmu.homecache.HomeCache;

import rx.Subscription;

public class HomeNotificationPresenter extends MvpPresenterHelper implements NotificationContract.NotificationPresenter {

    NotificationContract.NotificationView view;
    private Context mContext;

    public HomeNotificationPresenter(NotificationContract.NotificationView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void loadNotifications() {
        subscribeNotifications();
        subscribeCategories();
    }

    @Override
    public void detch() {
        view = null;
        mContext = null;
    }


    private void subscribeNotifications() {
        Subscription subAds = HomeCache.loadAds(mContext, new NotificationSubscriber(this));
        // loadAds may return null, and a null subscription is not registered.
        if (subAds != null) {
            addSubscription(subAds);
        }
    }

    private void subscribeCategories() {
        Subscription subLiveTags = LiveVideoApi.getLiveVideoCategories(null)
                .subscribe(new CategorySubscriber(this));
        if (subLiveTags != null) {
            addSubscription(subLiveTags);
        }
    }

}
