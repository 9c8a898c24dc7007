/*
 * Handles the first page of settlement items for the income screen. It replaces the list through
 * setDataList, and on finish it sets accountLoaded and ends the pull gestures.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.req.SettleItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

// 请求列表返回
class SettleItemListResponseHandler extends
		HttpResponseHandler<ResponseParams<List<SettleItemEntity>>> {
	final MyIncomeListActivity activity;

	SettleItemListResponseHandler(MyIncomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.accountLoaded = false;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.accountLoaded = true;
		activity.hideProgressDialog();
		// Completes both the pull-up and the pull-down states, so neither indicator stays active
		// after the request ends.
		activity.pullRefreshListView.onPullUpRefreshComplete();
		activity.pullRefreshListView.onPullDownRefreshComplete();
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
	}

	@Override
	public void onSuccess(ResponseParams<List<SettleItemEntity>> response) {
		super.onSuccess(response);
		// The body object is passed on as it is, including when it is null.
		activity.setDataList(response.getObj());
	}
}
