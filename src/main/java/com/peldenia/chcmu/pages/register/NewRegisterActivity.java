/*
 * Runs the phone sign-up form: phone number, SMS code and password fields with length caps, a
 * get-code button and a register button that both start disabled. Text watchers and click
 * listeners are separate classes built with this activity and left to call its package-private
 * methods. checkPhoneRegistered posts the number to see if it is taken, requestSmsCode asks the
 * server to send a code, and validateSmsCode posts the typed code. The check flags, fields and
 * timer are package-private, so those helper classes in this package can read and change them.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.GetSmsValidatorReqEntity;
import com.peldenia.chcmu.entities.rigister.PhoneCodeHaveRegister;
import com.peldenia.chcmu.entities.rigister.PhoneHaveRegister;
import com.peldenia.chcmu.pages.login.SessionHelper;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.lang.reflect.Type;
import java.util.HashMap;

public class NewRegisterActivity extends TitleBarActivity {

    private static final String SERVICE_PHONE = "4000000000";
    boolean phoneChecked = false;
    boolean codeChecked = false;

    SessionHelper presenter;

    private TextView phoneText;
    private TextView loginText;
    AppCompatEditText phoneEditText;
    AppCompatEditText codeEditText;
    AppCompatEditText passwordEditText;
    TextInputLayout phoneInputLayout;
    TextInputLayout codeInputLayout;
    private TextInputLayout passwordInputLayout;
    Button registerButton;
    Button getCodeButton;
    private TextView agreementText;
    CheckBox agreeCheckBox;
    /**
     * Not created in this class. While running it keeps the get-code button disabled and shows the
     * seconds left, then re-enables and resets the button when it finishes.
     */
    NewRegisterActivity.SmsCountDownTimer smsCountDown;

    /**
     * Applied through InputFilter.LengthFilter in initView, so characters typed past 11, 6 or 20
     * are dropped silently rather than reported.
     */
    private static final int PHONE_MAX_LENGTH = 11;
    private static final int CODE_MAX_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 20;

    private View.OnClickListener registerClickListener = new RegisterSubmitClickListener(this);
    private View.OnClickListener agreementClickListener = new RegistMZXYClickListener(this);
    private View.OnClickListener loginClickListener = new OpenLoginFromRegisterClickListener(this);
    private final View.OnClickListener getCodeClickListener = new NextStepClickListener(this);
    private TextWatcher passwordWatcher = new PasswordWatcher(this);
    private TextWatcher codeWatcher = new CaptchaTextWatcher(this);
    private View.OnClickListener phoneClickListener = new CallServiceClickListener(this);
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    /**
     * 验证验证码请求的监听器
     */
    private HttpResponseHandler<ResponseParams<PhoneCodeHaveRegister>> smsCodeCallback =
        new CaptchaVerifyHandler(this);

    /**
     * 检查电话已注册的监听器
     */
    private HttpResponseHandler<ResponseParams<PhoneHaveRegister>> phoneRegisteredCallback =
        new PhoneCheckHandler(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.register_new_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("注册");
        phoneEditText = (AppCompatEditText) findViewById(R.id.phone_number);
        codeEditText = (AppCompatEditText) findViewById(R.id.code_number);
        passwordEditText = (AppCompatEditText) findViewById(R.id.pass_word);
        getCodeButton = (Button) findViewById(R.id.get_code);
        registerButton = (Button) findViewById(R.id.register);
        agreementText = (TextView) findViewById(R.id.agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_check_box);
        phoneInputLayout = (TextInputLayout) findViewById(R.id.input_phone_number_holder);
        codeInputLayout = (TextInputLayout) findViewById(R.id.code_holder);
        passwordInputLayout = (TextInputLayout) findViewById(R.id.pass_word_holder);
        phoneText = (TextView) findViewById(R.id.phone);
        loginText = (TextView) findViewById(R.id.login);

        // Posting through the phone field queues the runnable on the UI thread to run about 500 ms
        // later, after this setup has finished.
        phoneEditText.postDelayed(new PhoneCheckRunnable(NewRegisterActivity.this), 500);

        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_MAX_LENGTH)});
        codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_MAX_LENGTH)});
        passwordEditText.setFilters(
            new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_MAX_LENGTH)});

        getCodeButton.setOnClickListener(getCodeClickListener);
        agreementText.setOnClickListener(agreementClickListener);
        loginText.setOnClickListener(loginClickListener);

        codeEditText.addTextChangedListener(codeWatcher);

        phoneEditText.addTextChangedListener(phoneWatcher);

        passwordEditText.addTextChangedListener(passwordWatcher);

        // 注册
        registerButton.setOnClickListener(registerClickListener);

        phoneText.setOnClickListener(phoneClickListener);

        // Both buttons start disabled with the grey background set by setButtonEnabled.
        setButtonEnabled(getCodeButton, false);
        setButtonEnabled(registerButton, false);

        presenter = new SessionHelper(this, TAG);
    }

    /**
     * 请求验证码
     */
    final void requestSmsCode() {
        // Clears the code field first so it never shows a code from an earlier request.
        codeEditText.setText("");
        String phone = phoneEditText.getText().toString();
        // The purpose "register" and client type "doctor" match the type and ctype values that
        // validateSmsCode sends.
        GetSmsValidatorReqEntity entity = new GetSmsValidatorReqEntity(phone, "register", "doctor");
        Type type = new BaseEntityTypeToken(this).getType();
        String url = ApiUrls.getApiUrlWithSlash()+ "/app/sms";
        // The reply goes to a fresh CaptchaRequestHandler, not to one of the stored handler
        // fields.
        httpPost(url, "smsvalidator", entity, type, new CaptchaRequestHandler(this));
    }

    /**
     * 检查电话是否已经注册
     */
    final void checkPhoneRegistered(String phone) {
        // Shows the loading view before the post; this method never hides it again.
        showLoadingView();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/user";
        HashMap<String, String> map = new HashMap<>();
        Type type = new PhoneHaveRegisterTypeToken(this).getType();
        // Sends the number as uid with ctype doctor. The type token parses the reply as a
        // PhoneHaveRegister payload for phoneRegisteredCallback.
        map.put("uid", phone);
        map.put("ctype", "doctor");
        httpPost(url, "cellphoneisavailable", map, type, phoneRegisteredCallback);
    }

    /**
     * 验证验证码
     */
    final void validateSmsCode(String code) {
        // Reads the phone number at call time, so the code is checked against the number shown
        // now, along with type register and ctype doctor.
        String phone = phoneEditText.getText().toString();
        showLoadingView();
        String configapipath = ApiUrls.getApiUrlWithSlash() + "app/sms";
        HashMap<String, String> map = new HashMap<>();
        Type type = new PhoneCodeHaveRegisterTypeToken(this).getType();
        map.put("uid", phone);
        map.put("vcode", code);
        map.put("type", "register");
        map.put("ctype", "doctor");
        httpPost(configapipath, "smsvcodevalidate", map, type, smsCodeCallback);
    }

    /**
     * 弹出键盘
     */
    final void focusAndShowKeyboard(EditText text) {
        // Makes the field focusable in touch mode first so requestFocus can take effect, then asks
        // the input method to show the keyboard for it. Flag 0 means no extra show options.
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        final InputMethodManager inputManager =
            (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(text, 0);
    }

    /**
     * 倒计时
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick keeps the button disabled and shows whole seconds left, truncated: 59800 ms
         * remaining gives 59800 / 1000 = 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            setButtonEnabled(getCodeButton, false);
            getCodeButton.setText(String.format("%s秒后重新获取",String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // setButtonEnabled first turns the button blue and enabled, then resetGetCodeButton
            // switches it to the theme colour and restores the label, so the theme colour is the
            // final look.
            setButtonEnabled(getCodeButton, true);
            resetGetCodeButton();
        }
    }


    /**
     * 重置获取验证码的按钮状态
     */
    final void resetGetCodeButton() {
        getCodeButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
        getCodeButton.setText("获取验证码");
        getCodeButton.setClickable(true);
    }

    /**
     * 设置按钮是否可点击
     */
    final void setButtonEnabled(Button button, boolean enabled) {
        // Enabled state and background are always set together, blue when enabled and light grey
        // when not, so the colour matches clickability.
        if (enabled) {
            button.setEnabled(true);
            button.setBackgroundColor(Color.parseColor("#007aff"));
        } else {
            button.setEnabled(false);
            button.setBackgroundColor(Color.parseColor("#e9e9e9"));
        }
    }

    /**
     * 设置错误提示样式
     */
    final void setErrorTint(AppCompatEditText editText) {
        // Tints the field's underline red through the support tint list; setNormalTint puts back
        // the theme colour.
        editText.setSupportBackgroundTintList(getResources().getColorStateList(R.color.red));
    }

    /**
     * 设置普通状态样式
     */
    final void setNormalTint(AppCompatEditText editText) {
        editText.setSupportBackgroundTintList(getResources().getColorStateList(R.color.theme_color));
    }
}
