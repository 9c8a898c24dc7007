/*
 * Lets a doctor refer a patient by typing the patient's mobile number, which is posted together
 * with the target doctor's user id to the referral action. The title-bar 完成 text submits the
 * number. The title-bar left view and the system back key both close the page after hiding the
 * soft keyboard.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class IntroduceByMessage extends TitleBarActivity {

    public static final String ARG_DOCTOR_USER_ID = "arg_doctoruserid";

    private String doctorUserId;

    private EditText messageEditText;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.introduce_by_message_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();

        // This extra is required; an empty value finishes the page, though finish() does not stop
        // the rest of setup.
        doctorUserId = getIntent().getStringExtra(ARG_DOCTOR_USER_ID);
        if (TextUtils.isEmpty(doctorUserId)) {
            finish();
            showToast("doctor user id is null", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("介绍患者");
        setMyTextViewRight("完成");

        messageEditText = (EditText) findViewById(R.id.editText);
    }

    @Override
    public void clickMyLeftView() {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The title-bar left view and the back key both use this method, so both leave the page the
     * same way.
     */
    private void back() {
        hideKeyboard();
        finish();
    }

    private void hideKeyboard() {
        // Hiding the keyboard needs the focused view's window token; with nothing focused, the
        // keyboard is left alone.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void clickMyTextViewRight() {
        String phoneNumber = messageEditText.getText().toString();
        // Only the length is checked. Any 11-character text passes, even 11 letters, while a
        // 10-digit number shows the toast.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            showToast("请输入正确的手机号码", Toast.LENGTH_SHORT);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("type", "2");
            params.put("destdoctoruserid", doctorUserId);
            // The typed number is sent as uid. The response is parsed as a plain Object and goes
            // to IntroduceByMessageHandler.
            params.put("uid", phoneNumber);
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v2/urela",
                    "dreferralpatienttodoctor", params, Object.class, new IntroduceByMessageHandler(this));
        }
    }
}
