/*
 * Handles the response to posting a remark from SeeVisitInfoActivity, with the loading view shown
 * from start to finish. Code "000" shows a fixed success toast, any other code shows the server's
 * message, and a transport failure shows a fixed error toast. Only toasts are shown, and no
 * activity fields or views are changed.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.Toast;

import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class SubmitResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final SeeVisitInfoActivity activity;

    SubmitResponseHandler(SeeVisitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String requestTag, ResponseParams<BaseMarker> t) {
        super.onSuccess(requestTag, t);
        if (t.getCode().equals("000")) {
            this.activity.showToast("提交成功！", Toast.LENGTH_SHORT);
        } else {
            this.activity.showToast(t.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(com.android.volley.VolleyError arg0) {
        super.onFailure(arg0);
        this.activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
