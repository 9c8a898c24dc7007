/*
 * Load-more listener for the evaluation list: pull-to-refresh does nothing, and load-more advances
 * PAGE_NUM before requesting that page.
 */
package com.peldenia.chcmu.pages.userspace;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

class DoctorEvaluationLoadMoreListener implements PullListView.IListViewListener {
	final DoctorEvaluationActivity activity;

	DoctorEvaluationLoadMoreListener(DoctorEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; ClinicEvaluateResponseHandler decrements it again if the
		// request fails.
		activity.PAGE_NUM++;
		activity.requestEvaluates(activity.PAGE_NUM, activity.pageSize,
				activity.isFirstLoad);
	}

}
