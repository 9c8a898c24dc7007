/*
 * Pull-to-refresh listener for the income list. Pulling down calls loadData, and pulling up calls
 * loadMoreSettled to fetch further items.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.ListView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class MyIncomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final  MyIncomeListActivity activity;

	MyIncomeRefreshListener(MyIncomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		activity.loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉刷新 加载更多
		activity.loadMoreSettled();
	}
}
