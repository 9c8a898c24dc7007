/*
 * Handles paged evaluation responses for the doctor evaluation screen. It shows the loading view
 * on start only when showLoading is set and hides it on finish. On code "000" it passes the list
 * to setData and clears isFirstLoad.
 */
package com.peldenia.chcmu.pages.userspace;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ClinicEvaluate;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class ClinicEvaluateResponseHandler extends
		HttpResponseHandler<ResponseParams<List<ClinicEvaluate>>> {
	final DoctorEvaluationActivity activity;
	final boolean showLoading;

	ClinicEvaluateResponseHandler(DoctorEvaluationActivity activity, boolean showLoading) {
		this.activity = activity;
		this.showLoading = showLoading;
	}

	@Override
	public void onSuccess(String code,
			ResponseParams<List<ClinicEvaluate>> response) {
		super.onSuccess(code, response);
		if ("000".equals(code)) {
			activity.setData(response.getObj());
			activity.isFirstLoad = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(showLoading) {
			activity.showLoadingView();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoadingView();
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
		// Undoes the increment made by DoctorEvaluationLoadMoreListener. If a request for page 3
		// fails, PAGE_NUM goes back to 2, so the next load-more asks for page 3 again.
		activity.PAGE_NUM -= 1;
		activity.listView.stopLoadMore();
		activity.listView.setPullLoadEnable(true);
		activity.showErrorView();
	}
}
