/*
 * Drives AddNewTemplateActivity's loading indicator and success dialog around one HTTP request
 * whose body parses to ResponseParams<BaseMarker>. onStart shows the loading view, and onFailure
 * and onFinish both hide it. onSuccess opens the apply-success dialog only when the response code
 * equals "000"; any other code just logs a warning.
 */
package com.peldenia.chcmu.pages.visit;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;

class AddTemplateResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final AddNewTemplateActivity activity;

    AddTemplateResponseHandler(AddNewTemplateActivity paramAddNewTemplateActivity) {
        super();
        this.activity = paramAddNewTemplateActivity;
    }

    @Override
    public void onFailure(VolleyError paramVolleyError) {
        super.onFailure(paramVolleyError);
        this.activity.hideLoadingView();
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
    public void onSuccess(String paramString, ResponseParams<BaseMarker> paramResponseParams) {
        super.onSuccess(paramString, paramResponseParams);
        // equals is called on the code itself, so this path expects a non-null code; every other
        // value goes to the warning branch.
        if (paramResponseParams.getCode().equals("000"))
            this.activity.showApplySuccessDialog();
        else
            LogDebug.w("");
    }
}
