/*
 * In-progress order list screen that fetches pages with the plain order list request and passes
 * the base fragment's observer through unchanged.
 */
package com.peldenia.chcmu.pages.order;

import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.entities.OrderEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 进行中
 */
public class ProgressOrderFragment extends BaseOrderFragment {

    @Override
    protected Subscription loadOrders(int pageIndex, int pageSize, Observer<OrderEntity> observer) {
        // Work runs on the io scheduler; the observer is called on the main thread.
        return ServiceApi.getOrderList(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
}
