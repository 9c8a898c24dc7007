/*
 * Handles the server reply to the order-cancel request made by CancelReasonActivity. The
 * activity's loading view shows for the life of the request. On success the screen closes with
 * RESULT_OK for its caller.
 */
package com.peldenia.chcmu.pages.im;

import android.app.Activity;
import android.widget.Toast;

import com.peldenia.chcmu.R;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class CancelReasonResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {

    final CancelReasonActivity activity;

    CancelReasonResponseHandler(CancelReasonActivity cancelReasonActivity) {
        activity = cancelReasonActivity;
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
    public void onSuccess(String responseString, ResponseParams<Object> obj) {
        super.onSuccess(responseString, obj);
        // Code "000" is the only success case. Any other code is routed by its length, and codes
        // of other lengths show nothing at all.
        if ("000".equals(obj.getCode())) {
            activity.showToast("退单成功", Toast.LENGTH_SHORT);
            // 退单成功,结束界面,并返回结果码
            activity.setResult(Activity.RESULT_OK);
            // finish runs after setResult so that the RESULT_OK code reaches the activity that
            // launched this screen.
            activity.finish();
        } else if (obj.getCode().length() == 4) {
            // A four-character code shows the server's own message text.
            activity.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
        } else if (obj.getCode().length() == 5) {
            // A five-character code shows the app's generic server error string instead of the
            // server's message.
            activity.showToast(activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }
    }
}
