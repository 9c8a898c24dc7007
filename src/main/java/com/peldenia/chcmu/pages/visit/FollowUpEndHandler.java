/*
 * Handles the response to ending a follow-up from FollowUpWebActivity, with the loading view shown
 * from start to finish, a "follow-up ended" toast and exitToSource on code "000", and the server
 * message otherwise.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class FollowUpEndHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final FollowUpWebActivity activity;

    FollowUpEndHandler(FollowUpWebActivity activity) {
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
    public void onSuccess(String response, ResponseParams<Object> entities) {
        super.onSuccess(response, entities);
        if ("000".equals(entities.getCode())) {
            activity.showToast("该随访已结束", Toast.LENGTH_SHORT);
            // Leaving happens only on success, so after an error the user stays on the page with
            // the message toast.
            activity.exitToSource();
        } else {
            activity.showToast(entities.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
