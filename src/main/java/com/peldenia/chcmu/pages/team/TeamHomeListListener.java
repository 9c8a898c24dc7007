/*
 * Connects pull-to-refresh to TeamHomeActivity's paging. A refresh resets to page 0 and calls
 * loadData. Load more advances mCurrentPage and requests that page with pageSize and rid.
 */
package com.peldenia.chcmu.pages.team;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

class TeamHomeListListener implements PullListView.IListViewListener {
    final TeamHomeActivity activity;

    TeamHomeListListener(TeamHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.mCurrentPage = 0;
        activity.loadData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so after page 0 the next requests ask for pages
        // 1, 2 and so on.
        activity.mCurrentPage += 1;
        activity.requestTeamHome(activity.mCurrentPage, activity.pageSize, activity.rid);
    }
}
