/*
 * Fetches service details for ChatHistoryActivity, with a loading view shown around the request. A
 * "000" code hands the entity to applyServiceDetail, any other code toasts the server's message,
 * and a network failure toasts a fixed retry-later message.
 */
package com.peldenia.chcmu.pages.im;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ServiceDetail;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * 服务详情回调
 *
 */
class ServiceDetailResponseHandler extends HttpResponseHandler<ResponseParams<ServiceDetail>> {
    final ChatHistoryActivity chatActivity;

    ServiceDetailResponseHandler(ChatHistoryActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        chatActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        chatActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<ServiceDetail> serviceDetailResponseParams) {
        super.onSuccess(serviceDetailResponseParams);
        // This overrides the onSuccess form without a tag, and the code is read before it is
        // compared with "000".
        if (serviceDetailResponseParams.getCode().equals("000")) {
            chatActivity.applyServiceDetail(serviceDetailResponseParams.getObj());
        } else {
            chatActivity.showToast(serviceDetailResponseParams.getMsg(),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        // The toast text is fixed and does not use the error details.
        chatActivity.showToast("访问服务器异常！请稍后再试！",Toast.LENGTH_SHORT);
    }
}
