/*
 * Runs the first step of a forgotten-password flow. The user enters a phone number, requests an
 * SMS code, then submits that code for server validation. onClick copies the phone field into the
 * shared phone field before dispatching, so requestSmsCode and verifyAndSubmit both check the
 * current text. Replies go to PassWordGetCodeHandler and PassWordVerifyCodeHandler. The resend
 * countdown runs on a Timer: startCountdown disables the send-code view, and stopCountdown cancels
 * the timer, resets countdown and reports the end through mHandler. gotoSetPassword hands the
 * phone to SettingSetPassWordShow as its "uid".
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.AlertDialogFragment;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.CheckPhoneCodeReqEntity;
import com.peldenia.chcmu.entities.ContactResEntity;
import com.peldenia.chcmu.entities.GetSmsValidatorReqEntity;
import com.peldenia.chcmu.entities.base.LlyVolleyError;
import com.peldenia.chcmu.entities.rigister.PhoneCodeHaveRegister;
import com.peldenia.chcmu.utils.ModuleManager;

import java.util.List;
import java.util.Timer;

public class SettingUpdatePassWordShow extends TitleBarActivity implements
        View.OnClickListener {
    private static final String TAG = SettingUpdatePassWordShow.class
            .getSimpleName();

    public static final String ARG_KEY = "arg_key1";
    /**
     * Message what codes handled by mHandler; stopCountdown sends MSG_COUNTDOWN_END.
     */
    private static final int MSG_COUNTDOWN = 1000;

    private static final int MSG_COUNTDOWN_END = 1001;
    /**
     * A new Timer is created by each startCountdown call and cancelled by stopCountdown.
     */
    private Timer timer;

    private  Button nextButton;
    private EditText codeEdit;
    EditText phoneEdit;
    
    private String arg1;
    public TextView sendCodeView;

    private boolean pending;
    private List<ContactResEntity> contacts;

    /**
     * Number of ticks left on the one-second countdown; stopCountdown puts it back to 60.
     */
    int countdown = 60;

    /**
     * The phone text is refreshed on every click before either branch runs. The validation and
     * request methods read this field rather than the view.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            arg1 = bundle.getString(ARG_KEY);
        }

        if (savedInstanceState != null) {
            arg1 = savedInstanceState.getString(ARG_KEY);
        }

        ModuleManager.getInstance().onActivityCreate(this);
        initView();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(arg1)) {
            outState.putString(ARG_KEY, arg1);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        this.setMyActionBarTitle("忘记密码");
        nextButton = (Button) findViewById(R.id.goToSetPassWord);
        nextButton.setOnClickListener(this);
        sendCodeView = (TextView) findViewById(R.id.getYZM);
        sendCodeView.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        // Schedules PassWordCodeRunnable to run 300 ms later on the current thread's looper.
        new Handler().postDelayed(new PassWordCodeRunnable(this), 300);
        initData();

    }

    /**
     * The field is made focusable in touch mode before requestFocus so the focus request can take
     * effect. The input method is then asked, with no flags, to show the soft keyboard for it.
     */
    final void focusAndShowKeyboard(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(
                R.layout.userspace_setting_update_password_activity, null);
    }

    private void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the activity handles it.
        VdsAgent.onClick(this, v);
        // The phone field is looked up by id again here, so each button sees the text as of this
        // click.
        phone = ((EditText) findViewById(R.id.edit_phone)).getText().toString();
        switch (v.getId()) {
        case R.id.goToSetPassWord:
            verifyAndSubmit();
            break;

        case R.id.getYZM:
            // The checks run in this order: empty, then space, then number shape. "138 0000 0000"
            // stops at the space check. "23800000000" reaches isMobileNO and fails because it does
            // not start with 1.
            if(phone.equals(""))
                showToast("手机号码不能为空", Toast.LENGTH_SHORT);
            else if(hasSpace(phone)){
                showToast("输入不能有空格", Toast.LENGTH_SHORT);
            }else if(!isMobileNO(phone)){
                showToast("输入号码不合法", Toast.LENGTH_SHORT);
            }else{
                requestSmsCode();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Returns true only after every check passes and the validation request is sent. The phone is
     * checked before the code, so an empty phone is reported even when the code is also empty.
     */
    private boolean verifyAndSubmit() {
        boolean success = false;
        if (phone.equals("")) {
            showToast("手机号码不能为空", Toast.LENGTH_SHORT);
        } else if (codeEdit.getText().toString().equals("")) {
            showToast("验证码不能为空", Toast.LENGTH_SHORT);
        } else if (hasSpace(phone)) {
            showToast("输入不能有空格", Toast.LENGTH_SHORT);
        } else if (!isMobileNO(phone)) {
            showToast("输入号码不合法", Toast.LENGTH_SHORT);
        } else {
            checkPhoneCode();
            success = true;
        }
        return success;
    }

    /**
     * Looks only for the ASCII space character; tabs and other whitespace pass.
     */
    public static boolean hasSpace(String str) {

        return (str.indexOf(" ") != -1);

    }

    /**
     * Accepts any 11-character string that starts with "1" and does not check the other
     * characters. "1abcdefghij" returns true, while the 10-character "1380000000" returns false.
     */
    public static boolean isMobileNO(String mobiles) {

        if (mobiles.startsWith("1") && mobiles.length() == 11) {
            return true;
        }
        return false;

    }

    /**
     * Sends the typed code with the phone as uid, ctype "doctor" and type "returnpwd".
     * PassWordVerifyCodeHandler also receives the code itself.
     */
    private void checkPhoneCode() {

        String vcode = codeEdit.getEditableText().toString();

        if (vcode.isEmpty()) {
            VdsAgent.showToast(Toast.makeText(getApplicationContext(),
                    getString(R.string.write_verification), Toast.LENGTH_SHORT));
        } else {
            CheckPhoneCodeReqEntity entity = new CheckPhoneCodeReqEntity();
            entity.setUid(phone);
            entity.setVcode(vcode);
            entity.setCtype("doctor");
            entity.setType("returnpwd");
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/sms",
                    "smsvcodevalidate", entity,
                    PhoneCodeHaveRegister.class, new PassWordVerifyCodeHandler(this, vcode));
        }

    }

    /**
     * Repeats the phone checks in the order empty, shape, space. When called from onClick they
     * have already passed there, where the space check comes before the shape check.
     */
    private void requestSmsCode() {
        if (TextUtils.isEmpty(phone)) {
            VdsAgent.showToast(Toast.makeText(this, "手机号码未填写", Toast.LENGTH_SHORT));
        }else if (!isMobileNO(phone)) {
            VdsAgent.showToast(Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT));
        }else if (hasSpace(phone)) {
            VdsAgent.showToast(Toast.makeText(this, "手机号码不能有空格", Toast.LENGTH_SHORT));
        }  else {
            // Records the "base_register_validate" analytics event through ModuleManager before
            // sending the SMS request.
            ModuleManager.getInstance().onEvent(this, "base_register_validate");

            // Uses the same "returnpwd" type and "doctor" ctype as checkPhoneCode.
            GetSmsValidatorReqEntity entity = new GetSmsValidatorReqEntity(
                    phone, "returnpwd", "doctor");
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/sms",
                    "smsvalidator", entity,
                    GetSmsValidatorReqEntity.class, new PassWordGetCodeHandler(this));
        }
    }

    final void startCountdown() {
        // The send-code view stays disabled while the countdown runs. The task is scheduled with
        // zero delay and a 1000 ms period, so its first run is immediate.
        sendCodeView.setEnabled(false);
        timer = new Timer();
        timer.schedule(new CountdownTimerTask(this), 0, 1000);
    }

    /** ******************** Countdown implements【倒计时】 **************************** */

    final void stopCountdown() {
        // 【按钮状态】
        timer.cancel();
        // Resetting to 60 lets the next startCountdown begin a full countdown.
        countdown = 60;
        Message msg = new Message();
        msg.what = MSG_COUNTDOWN_END;
        mHandler.sendMessage(msg);
    }

    /**
     * The field is initialised while the activity is constructed on the main thread, so the
     * handler is bound to the main looper and its callback runs there.
     */
    Handler mHandler = new Handler(new PassWordUpdateHandlerCallback(this));

    /** ******************** Goto the next step【前往下一步设置密码】 **************************** */

    private void gotoSetPassword() {
        // Passes the phone as the "uid" extra, which SettingSetPassWordShow reads in initView.
        Intent intent = new Intent();
        intent.setClass(this, SettingSetPassWordShow.class);
        intent.putExtra("uid", phone);
        startActivity(intent);
    }

    /** ******************** network error【网络错误】  **************************** */

    final void showNetworkError(Message msg) {
        // msg.obj is cast to LlyVolleyError, so the sender must place one there. Its inner error
        // message becomes the dialog text, and the countdown is stopped afterwards.
        AlertDialogFragment alertFragment = AlertDialogFragment.newInstance(
                "网络出错", ((LlyVolleyError) msg.obj).getError().getMessage());
        VdsAgent.showDialogFragment(alertFragment, getSupportFragmentManager(), "alert");
        stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().onActivityPause(this);
    }
}
