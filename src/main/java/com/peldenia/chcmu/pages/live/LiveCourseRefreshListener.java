/*
 * Pull-to-refresh listener for the live course list: a refresh reloads the list through
 * loadLiveList, while load-more does nothing.
 */
package com.peldenia.chcmu.pages.live;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

class LiveCourseRefreshListener implements PullListView.IListViewListener {
    final LiveCourseActivity activity;

    LiveCourseRefreshListener(LiveCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadLiveList();
    }

    @Override
    public void onLoadMore() {

    }
}
