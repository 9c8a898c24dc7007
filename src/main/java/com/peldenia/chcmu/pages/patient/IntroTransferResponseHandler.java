/*
 * Handles a network reply for PatientIntroSearchActivity and keeps its loading view up between
 * onStart and onFinish.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * 转接的网络响应处理器
 */
class IntroTransferResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
	/*
	 * 外部类引用
	 */
	final PatientIntroSearchActivity searchActivity;

	IntroTransferResponseHandler(PatientIntroSearchActivity patientIntroSearchActivity) {
		this.searchActivity = patientIntroSearchActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		searchActivity.showLoadingView();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		searchActivity.hideLoadingView();
	}

	@Override
	public void onSuccess(String url, ResponseParams<Object> responseParams) {
		super.onSuccess(url, responseParams);
		// On code "000" it shows a fixed toast and finishes the search activity; any other code
		// shows the server's message and leaves the activity open. equals is called on the
		// constant, so a null code falls to the else branch.
		if ("000".equals(responseParams.getCode())) {
			if ("000".equals(responseParams.getCode())) {
				searchActivity.showToast("转介成功！", Toast.LENGTH_SHORT);
				searchActivity.finish();
			} else {
				searchActivity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
				searchActivity.finish();
			}
		} else {
			searchActivity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
		}
	}
}
