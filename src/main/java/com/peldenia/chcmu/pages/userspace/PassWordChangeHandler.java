/*
 * Response handler for the set-new-password request, which wraps the request in the loading view
 * and reports the outcome with a toast. In its success branch it closes SettingSetPassWordShow;
 * otherwise it shows the message returned by the server and keeps the screen open.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import com.peldenia.chcmu.entities.base.BaseMarker;

class PassWordChangeHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final SettingSetPassWordShow passWordShow;

    PassWordChangeHandler(SettingSetPassWordShow passWordShow) {
        this.passWordShow = passWordShow;
    }

    /**
     * http 调用成功
     */
    @Override
    public void onSuccess(String jsonObject, ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(jsonObject, responseParams);
        if (jsonObject.equals("000")) {
            Toast toast = Toast.makeText(passWordShow, "修改成功", Toast.LENGTH_SHORT);
            // A non-null Toast always passes instanceof, so the toast is handed to
            // VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            passWordShow.finish();
        } else {
            // The failure text comes from the server's msg field.
            Toast toast = Toast.makeText(passWordShow, responseParams.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Paired with showLoadingView in onStart.
        passWordShow.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        passWordShow.showLoadingView();
    }
}
