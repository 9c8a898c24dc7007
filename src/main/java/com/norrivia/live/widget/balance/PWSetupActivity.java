/*
 * Sets the payment password in two steps. getSmsCode asks the server to text a code to the typed
 * phone, then submit checks the form and sends the phone, code and new password to setPayPwd. Both
 * requests are registered through addSubscription and answered by static observer classes that
 * hold the activity. A server code of "000" counts as success.
 */
package com.norrivia.live.widget.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.http.ResultResponse;
import com.norrivia.live.R;
import com.norrivia.live.api.AccountDao;

/**
 * 设置支付密码: the phone gets an SMS code, then code and new password are sent together.
 */
public class PWSetupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fixed values sent with every setPayPwd call alongside the user's input.
     */
    private static final String SMS_TYPE = "nonpwdpay";
    private static final String CLIENT_TYPE = "a";
    private static final int PASSWORD_LENGTH = 6;

    private EditText phoneText;
    private EditText codeText;
    private EditText passwordText;
    private EditText passwordAgainText;
    Button codeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pw_setup);
        Bar bar = new Bar(this);
        bar.setTitle("设置支付密码");
        // The navigation click matches neither button id, so onClick sends it to the back branch.
        bar.setNavigationOnClickListener(this);

        phoneText = (EditText) findViewById(R.id.pw_setup_phone);
        codeText = (EditText) findViewById(R.id.pw_setup_code);
        passwordText = (EditText) findViewById(R.id.pw_setup_password);
        passwordAgainText = (EditText) findViewById(R.id.pw_setup_password_again);
        codeButton = (Button) findViewById(R.id.pw_setup_get_code);
        codeButton.setOnClickListener(this);
        findViewById(R.id.pw_setup_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pw_setup_get_code) {
            getSmsCode();
        } else if (id == R.id.pw_setup_submit) {
            submit();
        } else {
            onBackPressed();
        }
    }

    private void getSmsCode() {
        String phone = phoneText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.makeTextOnceShow(this, "请输入手机号");
            return;
        }
        // Stays disabled until SmsCodeObserver's onNext or onError runs, so the user cannot fire
        // overlapping code requests.
        codeButton.setEnabled(false);
        addSubscription(AccountDao.getNonPwdPaySmsCode(phone).subscribe(new SmsCodeObserver(this)));
    }

    private void submit() {
        String phone = phoneText.getText().toString().trim();
        String code = codeText.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length.
        String password = passwordText.getText().toString();
        // Checks run in order and only the first failure is shown: empty phone or code, then the
        // length, then a mismatch with the second entry. For example, with phone and code filled,
        // "12345" stops at the length check, and "123456" against "123465" stops at the mismatch.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.makeTextOnceShow(this, "请输入手机号和验证码");
        } else if (password.length() != PASSWORD_LENGTH) {
            ToastUtils.makeTextOnceShow(this, "请输入6位数字支付密码");
        } else if (!password.equals(passwordAgainText.getText().toString())) {
            ToastUtils.makeTextOnceShow(this, "两次输入的密码不一致");
        } else {
            addSubscription(AccountDao.setPayPwd(phone, SMS_TYPE, CLIENT_TYPE, code, password)
                    .subscribe(new SetPasswordObserver(this)));
        }
    }

    static class SmsCodeObserver extends ResonseObserver<ResultResponse<EmptyEntity>> {
        final PWSetupActivity activity;

        SmsCodeObserver(PWSetupActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs the base observer's handling first; the button is then re-enabled
            // so the user can try again.
            super.onError(e);
            activity.codeButton.setEnabled(true);
        }

        @Override
        public void onNext(ResultResponse<EmptyEntity> response) {
            activity.codeButton.setEnabled(true);
            // Every response, success or not, re-enables the button; only code "000" is reported
            // as sent.
            ToastUtils.makeTextOnceShow(activity, "000".equals(response.code) ? "验证码已发送" : "获取验证码失败");
        }
    }

    static class SetPasswordObserver extends ResonseObserver<ResultResponse<EmptyEntity>> {
        final PWSetupActivity activity;

        SetPasswordObserver(PWSetupActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(ResultResponse<EmptyEntity> response) {
            if ("000".equals(response.code)) {
                ToastUtils.makeTextOnceShow(activity, "支付密码设置成功");
                // The screen is finished only on success; on failure the form stays open for
                // another attempt.
                activity.finish();
            } else {
                ToastUtils.makeTextOnceShow(activity, "支付密码设置失败");
            }
        }
    }
}
