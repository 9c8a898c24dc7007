/*
 * Handles the server's reply to a check of whether a phone number is already registered, and both
 * callbacks hide the loading view. On a "000" code the code field is emptied and the phone error
 * is cleared, and then isavailable decides the outcome. A value of 0 marks the number as taken,
 * tints the field as an error and disables the get-code button. Any other value clears the error
 * and enables the button. Any other response code shows the server's message as a toast.
 */
package com.peldenia.chcmu.pages.register;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.rigister.PhoneHaveRegister;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

class PhoneCheckHandler extends HttpResponseHandler<ResponseParams<PhoneHaveRegister>> {

    private final NewRegisterActivity newRegisterActivity;

    PhoneCheckHandler(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    public void onSuccess(String clazz, ResponseParams<PhoneHaveRegister> data) {
        super.onSuccess(clazz, data);
        LogDebug.d(">>>" + data);
        newRegisterActivity.hideLoadingView();
        if ("000".equals(data.getCode())) {
            // Emptying the code field fires CaptchaTextWatcher, which also clears the password and
            // disables the register button, so every checked number starts code entry over.
            newRegisterActivity.codeEditText.setText("");
            newRegisterActivity.phoneInputLayout.setError(null);
            if (data.getObj().isavailable == 0) {// 输入的手机已经注册过了
                newRegisterActivity.phoneInputLayout.setErrorEnabled(true);
                newRegisterActivity.phoneInputLayout.setError("该手机号已经注册过了");
                newRegisterActivity.setErrorTint(newRegisterActivity.phoneEditText);
                newRegisterActivity.setButtonEnabled(newRegisterActivity.getCodeButton, false);
            } else {//该手机没有加入到系统中，可以发送验证码
                newRegisterActivity.setNormalTint(newRegisterActivity.phoneEditText);
                newRegisterActivity.phoneInputLayout.setErrorEnabled(false);
                newRegisterActivity.phoneEditText.setHint("");
                newRegisterActivity.setButtonEnabled(newRegisterActivity.getCodeButton, true);
            }
        } else {
            ToastUtils.makeText(newRegisterActivity.getBaseContext(), data.getMsg());
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        newRegisterActivity.hideLoadingView();
    }
}
