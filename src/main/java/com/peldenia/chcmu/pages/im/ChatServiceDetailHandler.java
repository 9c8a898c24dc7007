/*
 * Handles the service-detail request for ChatActivity. A loading view is shown on start and hidden
 * on finish. A result whose code is "000" is passed to handleServiceDetail, and any other code or
 * a network failure produces a toast.
 */
package com.peldenia.chcmu.pages.im;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ServiceDetail;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * HTTP response handler for the service-details API call.
 */
class ChatServiceDetailHandler extends HttpResponseHandler<ResponseParams<ServiceDetail>> {

    final ChatActivity activity;

    ChatServiceDetailHandler(ChatActivity activity) {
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
        // Setup, unread flushing and the title update run from onFinish, in that order, not from
        // onSuccess, so they are not gated by the response code.
        activity.setupAndLoad();
        activity.flushUnreadMessages();
        activity.updateTitle();
    }

    @Override
    public void onSuccess(ResponseParams<ServiceDetail> responseParams) {
        super.onSuccess(responseParams);
        if (responseParams.getCode().equals("000")) {
            activity.handleServiceDetail(responseParams.getObj());
        } else {
            activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError err) {
        super.onFailure(err);
        activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
