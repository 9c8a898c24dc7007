/*
 * Pull-to-refresh listener for a ListView, tied to a TeamFollowupFragment. Neither the pull-down
 * callback nor the pull-up callback runs any code, so a refresh gesture starts no work here.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class FollowupRefreshListener implements com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase.OnRefreshListener<ListView> {
    final TeamFollowupFragment fragment;

    FollowupRefreshListener(TeamFollowupFragment teamFollowupFragment) {
        this.fragment = teamFollowupFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
