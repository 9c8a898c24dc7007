/*
 * Entry menu with three ways to introduce a patient to another doctor: from a patient library, by
 * a mobile-number message, or by QR code. It takes the target doctor user id and rid from its
 * intent and closes if either is empty. Every choice receives the doctor user id, and only the
 * QR-code page also receives rid.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.pages.patient2.PatientIntroActivity;

public class IntroduceListActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * These key strings match those of IntroduceByCode and IntroduceByMessage, so values pass
     * through under the same names.
     */
    public static final String ARG_DOCTOR_USER_ID = "arg_doctoruserid";
    public static final String ARG_RID = "arg_rid";

    private String doctorUserId;
    private String rid;

    private TextView libraryTextView, messageTextView, codeTextView;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.introduce_list_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();

        // finish() only queues closing, so both checks run, and both toasts can show when both
        // extras are missing.
        doctorUserId = getIntent().getStringExtra(ARG_DOCTOR_USER_ID);
        if (TextUtils.isEmpty(doctorUserId)) {
            finish();
            showToast("doctor user id is null", Toast.LENGTH_SHORT);
        }

        rid = getIntent().getStringExtra(ARG_RID);
        if (TextUtils.isEmpty(rid)) {
            finish();
            showToast("rid is null", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("介绍患者");

        libraryTextView = (TextView) findViewById(R.id.textView_library);
        messageTextView = (TextView) findViewById(R.id.textView_message);
        codeTextView = (TextView) findViewById(R.id.textView_code);

        libraryTextView.setOnClickListener(this);
        messageTextView.setOnClickListener(this);
        codeTextView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.textView_library:
                // PatientIntroActivity receives the doctor id under this class's key, the string
                // arg_doctoruserid, and gets no rid.
                startActivity(new Intent(this, PatientIntroActivity.class).putExtra(ARG_DOCTOR_USER_ID, doctorUserId));
                break;
            case R.id.textView_message:
                startActivity(new Intent(this, IntroduceByMessage.class).putExtra(IntroduceByMessage.ARG_DOCTOR_USER_ID, doctorUserId));
                break;
            case R.id.textView_code:
                startActivity(new Intent(this, IntroduceByCode.class).putExtra(IntroduceByCode.ARG_DOCTOR_USER_ID, doctorUserId)
                        .putExtra(IntroduceByCode.ARG_RID, rid));
                break;
            default:
                break;
        }
    }
}
