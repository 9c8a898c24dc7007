/*
 * Maps the list's pull gestures to paging: a pull down calls the presenter's refresh and a pull up
 * calls loadMore. The list's showErrorView and hideLoadingView later reset both indicators.
 */
package com.peldenia.chcmu.pages.answer;

import android.support.v7.widget.RecyclerView;

import com.norrivia.base.view.internal.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final GrabOrdersListActivity activity;

    PullRefreshListener(GrabOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.presenter.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.presenter.loadMore();
    }
}
