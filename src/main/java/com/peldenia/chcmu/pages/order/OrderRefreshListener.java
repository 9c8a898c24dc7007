/*
 * Drives paging for the order list. Pulling down resets pageIndex to 0 and reloads from the first
 * page. Pulling up requests page pageIndex, which OrderListSubscriber advances after each page
 * arrives.
 */
package com.peldenia.chcmu.pages.order;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BaseOrderFragment fragment;
    OrderRefreshListener(BaseOrderFragment baseOrderFragment) {
        fragment = baseOrderFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 0;
        fragment.addSubscription(fragment.loadOrders(fragment.pageIndex, fragment.pageSize,fragment.orderObserver));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no reset here, so the request continues from where the last loaded page ended.
        fragment.addSubscription(fragment.loadOrders(fragment.pageIndex, fragment.pageSize, fragment.orderObserver));
    }
}
