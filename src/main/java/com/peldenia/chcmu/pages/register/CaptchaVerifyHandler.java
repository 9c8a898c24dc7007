/*
 * Handles the server's answer to an SMS code validation, and both callbacks hide the loading view.
 * With a "000" code, validateresult on the returned object decides the code field's state. A value
 * of 0 shows an incorrect-code error. A value of 1 clears the error and sets the activity's
 * codeChecked flag. A value of 2 shows an expired-code error. Any other value leaves the error
 * cleared and the tint unchanged. Any other response code shows the server's message as a toast.
 */
package com.peldenia.chcmu.pages.register;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.rigister.PhoneCodeHaveRegister;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

class CaptchaVerifyHandler extends HttpResponseHandler<ResponseParams<PhoneCodeHaveRegister>> {
    private final NewRegisterActivity newRegisterActivity;

    CaptchaVerifyHandler(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    public void onSuccess(String clazz, ResponseParams<PhoneCodeHaveRegister> data) {
        super.onSuccess(clazz, data);
        LogDebug.d(">>>" + data);
        newRegisterActivity.hideLoadingView();

        if ("000".equals(data.getCode())) {
            // Clears earlier error text first, so the branches below either set a new message or
            // leave it empty.
            newRegisterActivity.codeInputLayout.setError(null);

            //返回值为0：验证码不正确，1：验证成功，2：验证码已失效
            if (data.getObj().validateresult == 0) {
                newRegisterActivity.codeInputLayout.setErrorEnabled(true);
                newRegisterActivity.codeInputLayout.setError("验证码不正确");
                newRegisterActivity.setErrorTint(newRegisterActivity.codeEditText);
            } else if (data.getObj().validateresult == 1) {     //对验证码进行校验。
                newRegisterActivity.codeInputLayout.setErrorEnabled(false);
                // Only the validateresult 1 branch writes codeChecked; branches 0 and 2 leave it
                // as it was.
                newRegisterActivity.codeChecked = true;
                newRegisterActivity.setNormalTint(newRegisterActivity.codeEditText);
            } else if (data.getObj().validateresult == 2) {
                newRegisterActivity.codeInputLayout.setErrorEnabled(true);
                newRegisterActivity.codeInputLayout.setError("验证码失效");
                newRegisterActivity.setErrorTint(newRegisterActivity.codeEditText);
            }
        } else {
            // Non-"000" responses show the server's own msg text rather than a fixed message.
            ToastUtils.makeText(newRegisterActivity.getBaseContext(), data.getMsg());
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        newRegisterActivity.hideLoadingView();
    }

}
