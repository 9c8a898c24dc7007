/*
 * Volley response handler for a refund request that hides ChatActivity's loading view on both
 * success and failure. Only a successful response is passed on to handleRefundResult; a failure
 * goes to the base handler and nothing more.
 */
package com.peldenia.chcmu.pages.im;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

 class ResultResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final ChatActivity activity;

    ResultResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response, ResponseParams<BaseMarker> result) {
        super.onSuccess(response, result);
        activity.hideLoadingView();
        activity.handleRefundResult(result);
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        activity.hideLoadingView();
    }
}
