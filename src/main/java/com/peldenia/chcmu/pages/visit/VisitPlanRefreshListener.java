/*
 * Reloads VisitPlanActivity's main list when the user pulls the list down; pulling up triggers
 * nothing.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class VisitPlanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final VisitPlanActivity activity;

    VisitPlanRefreshListener(VisitPlanActivity paramVisitPlanActivity) {
        this.activity = paramVisitPlanActivity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        // Each pull-down reloads the whole main list through loadMainList; no paging state is kept
        // here.
        this.activity.loadMainList();
    }
}
