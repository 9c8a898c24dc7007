/*
 * Handles the password change reply for ChangePasswordActivity. It wraps the request in the
 * activity's loading view and reports the outcome as short toasts.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.IsUpdateEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ChangePasswordHandler extends HttpResponseHandler<ResponseParams<IsUpdateEntity>> {
    final ChangePasswordActivity activity;

    ChangePasswordHandler(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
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
    public void onSuccess(String response,
            ResponseParams<IsUpdateEntity> responseParams) {
        super.onSuccess(response, responseParams);
        // Code "000" shows a fixed toast and closes the screen. The return keeps the
        // server-message toast below from also showing.
        if ("000".equals(responseParams.getCode())) {
            this.activity.showToast("修改成功", Toast.LENGTH_SHORT);
            this.activity.finish();
            return;
        }
        // Any other code shows the server's own message as the toast.
        this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        // A transport failure shows a fixed toast and leaves the screen open so the user can try
        // again.
        this.activity.showToast("网络错误，请重试！", Toast.LENGTH_SHORT);
    }
}
