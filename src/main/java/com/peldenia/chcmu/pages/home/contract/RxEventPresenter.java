package com.peldenia.chcmu.pages.home.contract;

import rx.Subscription;

/**
 * Model of the "mine" page: doctor info over RxBus and the app's share info.
 */
public interface RxEventPresenter {

    Subscription subscribeShareEvents();

    Subscription registRxBus();

    void refreshDocInfo();
}
