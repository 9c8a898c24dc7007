/*
 * Handles the response to a TemplateSelectActivity request whose body parses to
 * ResponseParams<BaseMarker>. The loading view is shown in onStart and hidden in onFailure, in
 * onFinish and on a non-"000" code. A "000" code toasts a success message and finishes the
 * activity.
 */
package com.peldenia.chcmu.pages.visit;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

class TemplateSelectResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final TemplateSelectActivity activity;

    TemplateSelectResponseHandler(TemplateSelectActivity paramTemplateSelectActivity) {
        super();
        this.activity = paramTemplateSelectActivity;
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
        if (paramResponseParams.getCode().equals("000")) {
            // The toast is shown before finish(), and a toast stays visible while the activity
            // closes.
            ToastUtils.makeText(this.activity.getBaseContext(), "选择成功！");
            this.activity.finish();
        } else {
            this.activity.hideLoadingView();
        }
    }
}
