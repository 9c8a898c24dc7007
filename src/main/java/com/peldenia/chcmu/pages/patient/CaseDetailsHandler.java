/*
 * Handles the case-details HTTP request for CaseDetailsActivity: the loading view is shown on
 * start and hidden on finish, a response with code "000" and a non-null list becomes a new
 * CaseDetailsAdapter on the list view, and any other code shows the server's message.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.CaseDetailsItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class CaseDetailsHandler extends HttpResponseHandler<ResponseParams<List<CaseDetailsItemEntity>>> {

	final CaseDetailsActivity activity;

	CaseDetailsHandler(CaseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoadingView();
	}

	@Override
	public void onSuccess(String url, ResponseParams<List<CaseDetailsItemEntity>> params) {
		super.onSuccess(url, params);
		// The list is stored before the code is checked, so a response with another code still
		// replaces activity.caseList.
		activity.caseList = params.getObj();
		if (params.getCode().equals("000")) {
			if (activity.caseList != null) {
				activity.caseAdapter = new CaseDetailsAdapter(
						activity.caseList, activity);
				activity.mListView.setAdapter(activity.caseAdapter);
			}
		} else {
			activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
		activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
	}
}
