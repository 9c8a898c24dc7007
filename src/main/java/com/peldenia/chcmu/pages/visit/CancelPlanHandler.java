/*
 * Handles the reply to a request that cancels a visit plan. The activity's loading view is shown
 * when the request starts and hidden when it finishes. On success the activity shows a toast and
 * goes back; otherwise the server's message is shown.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class CancelPlanHandler extends HttpResponseHandler<ResponseParams<Object>>{
	
	final VisitPlanActivity visitActivity;
	
	CancelPlanHandler(VisitPlanActivity activity){
		visitActivity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		visitActivity.showLoadingView();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		visitActivity.hideLoadingView();
	}
	
	@Override
	public void onSuccess(String s, ResponseParams<Object> objectResponseParams) {
		super.onSuccess(s, objectResponseParams);
		// Only the code "000" counts as success. Putting the literal first means a null code falls
		// through to the else branch and does not throw.
		if ("000".equals(objectResponseParams.getCode())) {
			visitActivity.showToast("该随访已取消", Toast.LENGTH_SHORT);
      visitActivity.goBack();
		} else {
			// The server's own message is shown as it is, so its text decides what the user reads.
			visitActivity.showToast(objectResponseParams.getMsg(), Toast.LENGTH_SHORT);
		}
	}
}
