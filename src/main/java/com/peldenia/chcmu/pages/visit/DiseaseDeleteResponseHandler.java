/*
 * Handles the HTTP result of deleting a template. The activity's loading view is shown in onStart
 * and hidden in onFinish, around the request. When the response code is "000", it toasts a
 * deletion message and calls loadTemplates so the list reflects the removal.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

/**
 * 疾病删除结果处理
 */
class DiseaseDeleteResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final FollowUpServiceDiseaseSettingActivity activity;

    DiseaseDeleteResponseHandler(FollowUpServiceDiseaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code, ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(code, responseParams);
        // Any other code gives no toast and no reload; only the base handler's onSuccess sees it.
        if ("000".equals(code)) {
            ToastUtils.makeText(activity, "删除成功");
            activity.loadTemplates();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }
}
