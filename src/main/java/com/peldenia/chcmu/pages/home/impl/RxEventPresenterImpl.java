/*
 * Serves a DocInfoView with share info and doctor info. subscribeShareEvents and registRxBus
 * return their Subscriptions for the caller to hold and end. refreshDocInfo returns nothing, and
 * its result reaches the view only through the bus subscription made by registRxBus.
 */
package com.peldenia.chcmu.pages.home.impl;

import com.norrivia.base.app.RxBus;
import com.peldenia.chcmu.api.AdvertisementApi;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.pages.home.contract.DocInfoView;
import com.peldenia.chcmu.pages.home.contract.RxEventPresenter;

import rx.Subscription;

/**
 * Fresh doctor info is saved and sent over RxBus, where every page listening (this one included)
 * picks it up.
 */
public class RxEventPresenterImpl implements RxEventPresenter {

    final DocInfoView presenter;

    public RxEventPresenterImpl(DocInfoView presenter) {
        this.presenter = presenter;
    }

    @Override
    public Subscription subscribeShareEvents() {
        return AdvertisementApi.getShareAppInfo().subscribe(new ShareInfoSubscriber(this));
    }

    @Override
    public Subscription registRxBus() {
        // Every event on the bus reaches DocInfoEventAction, which drops everything but
        // DocMainInfoEntity.
        return RxBus.getDefault().toObservable().subscribe(new DocInfoEventAction(this));
    }

    @Override
    public void refreshDocInfo() {
        DoctorApi.getDocMainInfo().subscribe(new DocInfoRefreshSubscriber(this));
    }
}
