/*
 * Handles the reply to a patient referral request from AlsoPatientActivity, showing the loading
 * view from onStart to onFinish. A "000" code shows a success toast and finishes the activity. Any
 * other code shows the server message as a toast and leaves the activity open.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ReferPatientHandler extends HttpResponseHandler<ResponseParams<Object>> {
    private final AlsoPatientActivity activity;

    ReferPatientHandler(AlsoPatientActivity activity) {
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
    public void onSuccess(String content, ResponseParams<Object> response) {
        super.onSuccess(content, response);
        // Calling equals on the literal "000" means a null response code goes to the else branch
        // instead of throwing.
        if ("000".equals(response.getCode())) {
            if ("000".equals(response.getCode())) {
                activity.showToast("转介成功！",Toast.LENGTH_SHORT);
                activity.finish();
            } else {
                activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
                activity.finish();
            }
        } else {
            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }
    }
}
