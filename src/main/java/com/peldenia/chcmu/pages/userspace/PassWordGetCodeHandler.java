/*
 * Response handler for the request that sends a phone verification code. Code "000" shows a
 * success toast and starts the resend countdown. Any other code shows the server's message and
 * puts the send button back to its enabled "get code" label, so the user can ask again.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import com.peldenia.chcmu.entities.base.BaseMarker;

class PassWordGetCodeHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final SettingUpdatePassWordShow passWordShow;

    PassWordGetCodeHandler(SettingUpdatePassWordShow passWordShow) {
        this.passWordShow = passWordShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        passWordShow.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        passWordShow.hideLoadingView();
    }

    /**
     * http 调用成功
     */
    @Override
    public void onSuccess(String jsonObject, ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(jsonObject, responseParams);
        // getCode() must not be null here, because equals is called on it.
        if (responseParams.getCode().equals("000")) {
            Toast toast = Toast.makeText(passWordShow, "获取验证码成功", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            passWordShow.startCountdown();
        } else {
            Toast toast = Toast.makeText(passWordShow, responseParams.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            // Restores the button the same way case 1001 of PassWordUpdateHandlerCallback does,
            // since no countdown was started.
            passWordShow.sendCodeView.setEnabled(true);
            passWordShow.sendCodeView.setText("获取手机验证码");
        }
    }
}
