/*
 * Reports the outcome of a VisitPlanActivity request with an untyped body. A "000" code toasts
 * that the follow-up has ended and calls goBack; any other code toasts the server message. The
 * loading view is shown in onStart and hidden in onFinish.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class VisitEndResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final VisitPlanActivity activity;

    VisitEndResponseHandler(VisitPlanActivity paramVisitPlanActivity) {
        super();
        this.activity = paramVisitPlanActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(String paramString, ResponseParams<Object> paramResponseParams) {
        super.onSuccess(paramString, paramResponseParams);
        // With the constant first, a null code takes the error branch instead of throwing.
        if ("000".equals(paramResponseParams.getCode())) {
            this.activity.showToast("该随访已结束", Toast.LENGTH_SHORT);
            this.activity.goBack();
        } else {
            this.activity.showToast(paramResponseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
