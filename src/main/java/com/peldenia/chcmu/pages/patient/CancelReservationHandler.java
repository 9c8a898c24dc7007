/*
 * Handles the response to a cancel-reservation request for ReservationDetailActivity. A loading
 * view covers the request, success closes the screen with RESULT_OK, and any other code shows the
 * server's message.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class CancelReservationHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final ReservationDetailActivity activity;

    CancelReservationHandler(ReservationDetailActivity activity) {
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
    public void onFailure(VolleyError error) {
        super.onFailure(error);
    }

    @Override
    public void onSuccess(String s, ResponseParams<BaseMarker> params) {
        super.onSuccess(s, params);
        // Success is decided by the string s that is passed in, not by a field of params, and only
        // "000" closes the screen.
        if ("000".equals(s)) {
            activity.showToast("取消预约成功",Toast.LENGTH_SHORT);
            // 返回上一页
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // The toast text comes from params, so it shows whatever msg the server sent.
            activity.showToast(params.getMsg(),Toast.LENGTH_SHORT);
        }
    }
}
