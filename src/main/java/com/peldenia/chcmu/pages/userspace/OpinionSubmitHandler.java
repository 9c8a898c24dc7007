/*
 * Response handler for the feedback submit request, which shows the screen's loading view around
 * the request and turns the result into a toast. Only code "000" counts as success, and that also
 * closes the screen; any other code, or a network failure, leaves it open so the user can retry.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import com.peldenia.chcmu.entities.base.BaseMarker;

class OpinionSubmitHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final SettingOpinionShow opinionShow;

    OpinionSubmitHandler(SettingOpinionShow opinionShow) {
        this.opinionShow = opinionShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with hideLoadingView in onFinish.
        opinionShow.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        opinionShow.hideLoadingView();
    }

    @Override
    public void onSuccess(String response, ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(response, responseParams);
        // The constant comes first in equals, so a null code falls to the failure toast instead of
        // throwing.
        if ("000".equals(responseParams.getCode())) {
            opinionShow.showToast("提交成功", Toast.LENGTH_SHORT);
            opinionShow.finish();
        } else {
            opinionShow.showToast("提交失败，请重试！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        opinionShow.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
    }
}
