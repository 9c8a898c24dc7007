/*
 * Routes the history list's pull gestures to ConsultHistoryActivity. Pulling down refreshes the
 * current tab, and pulling up loads more rows for it.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class ConsultHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ConsultHistoryActivity activity;

    ConsultHistoryRefreshListener(ConsultHistoryActivity consultHistoryActivity) {
        this.activity = consultHistoryActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.refreshCurrentTab();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadMoreCurrentTab();
    }
}
