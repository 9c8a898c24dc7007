/*
 * Appends the next page of settlement items to the income list and ends the pull-up gesture on
 * finish.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.req.SettleItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

//加载更多
class SettleItemMoreResponseHandler extends
		HttpResponseHandler<ResponseParams<List<SettleItemEntity>>> {

	final  MyIncomeListActivity activity;

	SettleItemMoreResponseHandler(MyIncomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Only the pull-up state is completed here, unlike the first-page handler, which completes
		// both.
		activity.pullRefreshListView.onPullUpRefreshComplete();
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
	}

	@Override
	public void onSuccess(ResponseParams<List<SettleItemEntity>> response) {
		super.onSuccess(response);
		List<SettleItemEntity> entities = response.getObj();
		// A null or empty page leaves the list and adapter untouched. Otherwise the items are
		// added to getDataList() and the adapter is notified so the rows redraw.
		if (entities != null && entities.size() > 0) {
			activity.getDataList().addAll(entities);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
