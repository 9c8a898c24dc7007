/*
 * Turns the pull-to-refresh gestures on the consultation history list into activity calls: a pull
 * down reloads the list and a pull up asks for the next page.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class ConsultRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final PatientConsultHistoryActivity historyActivity;

    ConsultRefreshListener(PatientConsultHistoryActivity act){
        historyActivity = act;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        historyActivity.onPullRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        historyActivity.onPullLoadMore();
    }
}
