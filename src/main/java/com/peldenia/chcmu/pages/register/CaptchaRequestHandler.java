/*
 * Handles the response to a request for an SMS verification code on the register screen. onStart
 * and onFinish show and hide the activity's loading view around the request. A "000" code moves
 * focus to the code field, tells the user the code was sent, starts a 60-second countdown and
 * makes the get-code button unclickable. A five-character code is logged and shown as a generic
 * server error, and any other code changes nothing. A network failure shows a try-again-later
 * toast.
 */
package com.peldenia.chcmu.pages.register;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class CaptchaRequestHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    private final NewRegisterActivity newRegisterActivity;

    CaptchaRequestHandler(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        newRegisterActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        newRegisterActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(responseParams);
        if ("000".equals(responseParams.getCode())) {
            //计数器开始，分别出现给用户提示信息。发送成功，验证码输入框。获取验证码按钮，转换为不可点击状态
            newRegisterActivity.codeEditText.requestFocus();
            newRegisterActivity.showToast("验证码已发送到您的号码上，请注意查看", Toast.LENGTH_SHORT);
            // 60 * 1000L gives a 60000 ms countdown ticking every 1000 ms, so 60 ticks; the new
            // timer replaces whatever the activity's smsCountDown field held before.
            newRegisterActivity.smsCountDown = newRegisterActivity.new SmsCountDownTimer(60 * 1000L, 1000L);
            newRegisterActivity.smsCountDown.start();
            // Only clickable is cleared here, and this handler never sets it back.
            newRegisterActivity.getCodeButton.setClickable(false);
        } else if (responseParams.getCode().length() == 5) {
            // Reached only for non-"000" codes exactly five characters long, such as "10001"; a
            // code of any other length, such as "001", falls through with no message.
            Log.e(newRegisterActivity.TAG , "RegisterActivity handleCaptchaResult server error:["
                    + responseParams.getData() + "]," + responseParams.getMsg());
            newRegisterActivity.showToast(newRegisterActivity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
        newRegisterActivity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
