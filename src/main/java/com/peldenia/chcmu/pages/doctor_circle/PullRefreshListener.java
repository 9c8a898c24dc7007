/*
 * Maps pull gestures on the hot list to paging: pull-down restarts from page 0 with a cleared
 * list, pull-up requests the next page, and both call the activity's loadData.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import android.support.v7.widget.RecyclerView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final DoctorCircleListActivity activity;

    PullRefreshListener(DoctorCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.pageIndex = 0;
        // Cleared before loading because HotCircleObserver appends to this list.
        activity.adapter.getData().clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.pageIndex++;
        activity.loadData();
    }
}
