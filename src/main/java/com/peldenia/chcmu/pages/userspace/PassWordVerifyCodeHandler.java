/*
 * Response handler for checking the SMS verification code entered on SettingUpdatePassWordShow.
 * The server's validateresult picks the outcome: 0 is a wrong code, 1 a valid code, 2 an expired
 * code, and any other value falls back to the server message. Only a valid code moves on: it opens
 * SettingSetPassWordShow with the phone number as "uid" and the checked code, then closes this
 * screen. The loading view is shown in onStart and hidden in onFinish.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.rigister.PhoneCodeHaveRegister;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PassWordVerifyCodeHandler extends HttpResponseHandler<ResponseParams<PhoneCodeHaveRegister>> {
    final SettingUpdatePassWordShow passWordShow;
    /**
     * The code the user entered, kept so it can be passed on to the next screen.
     */
    final String code;

    PassWordVerifyCodeHandler(SettingUpdatePassWordShow passWordShow, String code) {
        this.passWordShow = passWordShow;
        this.code = code;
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
    public void onSuccess(String returnBean, ResponseParams<PhoneCodeHaveRegister> responseParams) {
        super.onSuccess(returnBean, responseParams);
        // getObj() must be non-null, since each branch reads validateresult from it.
        if (responseParams.getObj().validateresult == 0) {
            Toast toast = Toast.makeText(passWordShow, "验证码错误", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else if (responseParams.getObj().validateresult == 1) {
            Toast toast = Toast.makeText(passWordShow, "验证成功", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            // Explicit intent for the set-password step, which receives both extras.
            Intent intent = new Intent();
            intent.setClass(passWordShow, SettingSetPassWordShow.class);
            intent.putExtra("uid", passWordShow.phone);
            intent.putExtra("code", code);
            passWordShow.startActivity(intent);
            // Finishing here removes the verify step from the back stack, so Back from the new
            // screen does not return to it.
            passWordShow.finish();
        } else if (responseParams.getObj().validateresult == 2) {
            Toast toast = Toast.makeText(passWordShow, "验证码已过期", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // Any other validateresult shows the server's msg text.
            Toast toast = Toast.makeText(passWordShow, responseParams.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
