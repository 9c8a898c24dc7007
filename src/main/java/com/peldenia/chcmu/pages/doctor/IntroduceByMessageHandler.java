/*
 * Handles the reply to an introduce-by-message request. It shows the loading view while the
 * request runs, toasts the server message for any result code, and closes IntroduceByMessage only
 * on "000".
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class IntroduceByMessageHandler extends HttpResponseHandler<ResponseParams<Object>> {

    final IntroduceByMessage activity;

    IntroduceByMessageHandler(IntroduceByMessage message) {
        this.activity = message;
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
    public void onSuccess(String jsonString, ResponseParams<Object> responseParams) {
        super.onSuccess(jsonString, responseParams);
        // The constant is compared first, so a null code falls to the else branch instead of
        // throwing.
        if ("000".equals(responseParams.getCode())) {
            activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
            activity.finish();
        }
        else {
            activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
