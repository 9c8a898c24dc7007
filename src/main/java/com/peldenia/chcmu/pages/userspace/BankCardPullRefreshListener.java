/*
 * Refresh callback for the bank card list: pulling down reloads the cards through the activity,
 * and pulling up does nothing.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class BankCardPullRefreshListener implements PullToRefreshBase.RefreshListener<ListView> {
    final BankCardChooseActivity activity;

    BankCardPullRefreshListener(BankCardChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loadBankCards();
    }

    /**
     * Left empty, so the list has no load-more action.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }
}
