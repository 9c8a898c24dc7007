/*
 * Submits the registration form when the agreement box is checked. It collects the phone number,
 * the SMS code and the hashed password together with fixed client fields. It posts them to the
 * user endpoint and hands the reply to RegisterResponseHandler.
 */
package com.peldenia.chcmu.pages.register;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.utils.Md5Utils;

import dt.peldenia.com.basemodule.util.AppUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class RegisterSubmitClickListener implements android.view.View.OnClickListener {
    final NewRegisterActivity newRegisterActivity;

    RegisterSubmitClickListener(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        // Returns before any request is built when the agreement is unchecked, and shows only a
        // toast.
        if (!newRegisterActivity.agreeCheckBox.isChecked()) {
            ToastUtils.makeText(newRegisterActivity, "请阅读同意用户协议");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", newRegisterActivity.phoneEditText.getText().toString());
        params.put("vcode",newRegisterActivity.codeEditText.getText().toString());
        // The plain password never goes into params; only the string returned by Md5Utils.MD5,
        // uppercased, is sent.
        params.put("pwd",
                Md5Utils.MD5(newRegisterActivity.passwordEditText.getText().toString()).toUpperCase());
        params.put("ctype", "a");
        params.put("cidentifier", "doctor");
        // ctype, cidentifier and cversion describe the client rather than the user; only cversion
        // varies, taken from AppUtils.getAndroidDes.
        params.put("cversion", AppUtils.getAndroidDes(newRegisterActivity));

        newRegisterActivity.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser",
                "dregisterpwd", params,
                new RegisterEntityTypeToken(this).getType(),
                new RegisterResponseHandler(this));
    }

}
