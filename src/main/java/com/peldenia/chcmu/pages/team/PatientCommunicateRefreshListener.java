/*
 * Pull-to-refresh listener for PatientCommunicateActivity's list: pulling down requests the
 * service list again, while pulling up does nothing.
 */
package com.peldenia.chcmu.pages.team;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class PatientCommunicateRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PatientCommunicateActivity activity;

    PatientCommunicateRefreshListener(PatientCommunicateActivity activity) {
        this.activity = activity;
    }

    /**
     * The refresh indicator is cleared later by PatientCommunicateResponseHandler.onFinish, not
     * here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        activity.requestServiceList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载更多
    }
}
