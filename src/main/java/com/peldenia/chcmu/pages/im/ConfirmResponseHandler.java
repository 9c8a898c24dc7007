/*
 * Volley response handler for a call confirmation request. Failure only hides ChatActivity's
 * loading view. Success runs onCallReady when the response code is "000", then hands every
 * successful result, whatever its code, to handleCallPhoneResult.
 */
package com.peldenia.chcmu.pages.im;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * Confirm callback.
 */
 class ConfirmResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final ChatActivity activity;

    ConfirmResponseHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String response, ResponseParams<BaseMarker> result) {
        super.onSuccess(response, result);
        // Calling equals on the literal keeps a null code from throwing; a null code simply counts
        // as not ready.
        if ("000".equals(result.getCode())) {
            activity.onCallReady();
        }
        activity.handleCallPhoneResult(result);
    }
}
