/*
 * Turns a pull-down on the advisory list into a new presenter.loadData call, and the activity
 * keeps the returned subscription.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.support.v7.widget.RecyclerView;

import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;

class PhoneAdvisoryRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
	final PhoneAdvisoryListActivity activity;

	PhoneAdvisoryRefreshListener(PhoneAdvisoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		activity.addSubscription(activity.presenter.loadData());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
	}
}
