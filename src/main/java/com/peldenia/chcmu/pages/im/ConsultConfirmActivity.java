/*
 * Shows the closing screen after a consultation or follow-up visit ends. newArgs packs the order,
 * patient and consult data into extras, and initParam reads them back. initView then sets the
 * title and fills the tip and balance text based on the consult type. One button opens patient
 * management for this patient; the other just closes the screen.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class ConsultConfirmActivity extends TitleBarActivity implements View.OnClickListener {

    public static final String ARG_PATIENT_ID = "arg_patient_id";
    public static final String ARG_SERVICE_ID = "arg_service_id";
    public static final String ARG_PATIENT_NAME = "arg_patient_name";
    public static final String ARG_CONSULT_TYPE = "arg_consult_type";
    public static final String ARG_PRICE = "arg_price";

    private String patientId;
    private String serviceId;
    private String patientName;
    private String consultType;
    private String price;

    private TextView tipText;
    private TextView balanceStrikeText;
    private Button patientManageButton;
    private Button finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            serviceId = ext.getString(ARG_SERVICE_ID);
            patientId = ext.getString(ARG_PATIENT_ID);
            patientName = ext.getString(ARG_PATIENT_NAME);
            consultType = ext.getString(ARG_CONSULT_TYPE);
            price = ext.getString(ARG_PRICE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the visit type gets the follow-up title; every other value, null included, gets the
        // consult title.
        setMyActionBarTitle(("visit".equals(consultType)) ? "回访结束" : "咨询结束");

        tipText = (TextView)findViewById(R.id.tip_text);
        balanceStrikeText = (TextView)findViewById(R.id.balance_strike_text);
        patientManageButton = (Button)findViewById(R.id.patient_manage_btn);
        finishButton = (Button)findViewById(R.id.finish_btn);

        patientManageButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        showFinishText();
    }


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.consult_result_show_activity, null);
    }

    private void showFinishText() {
        String tip = "";
        // Unknown or missing types leave the tip empty.
        if("specialty".equals(consultType)) {
            tip = getResources().getString(R.string.specialty_finish_str);
        } else if("phone".equals(consultType)) {
            tip = getResources().getString(R.string.phone_finish_str);
        } else if("video".equals(consultType)) {
            tip = getResources().getString(R.string.video_finish_str);
        } else if("visit".equals(consultType)) {
            tip = getResources().getString(R.string.visit_finish_str);
        } else if("guidance".equals(consultType)) {
            tip =  getResources().getString(R.string.guidance_finish_str);
        }
        tipText.setText(tip);

        // Visits hide the balance line; all other types show the price inside the balance string.
        if("visit".equals(consultType)) {
            balanceStrikeText.setVisibility(View.GONE);
        } else {
            // A null price still yields the text ￥null, since string concatenation accepts null.
            String priceStr = "￥" +price;
            String tip2 = getResources().getString(R.string.balance_strike_text_str, priceStr);
            // Finds the price inside the formatted string so only those characters turn red. With
            // price 30, priceStr is ￥30 and the span covers three characters from the position
            // where it starts.
            int startIndex = tip2.indexOf(priceStr);
            SpannableString spannable = new SpannableString(tip2);
            spannable.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceStrikeText.setVisibility(View.VISIBLE);
            balanceStrikeText.setText(spannable);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.patient_manage_btn:
                Intent i = new Intent(this, PatientManageActivity.class);
                i.putExtras(PatientManageActivity.buildArguments(serviceId, patientId, patientName));
                startActivity(i);
                // Finishing after starting the next screen removes this page from the back stack,
                // so pressing back in patient management skips it.
                finish();
                break;
            case R.id.finish_btn:
                finish();
                break;
            default:
                break;
        }
    }

    public static Bundle newArgs(String orderId, String patientId, String patientName, String consultType, String price) {
        Bundle args = new Bundle();
        // The order id is stored under the service id key, so initParam reads it back into
        // serviceId, and it is then passed to patient management as the service id.
        args.putString(ARG_SERVICE_ID, orderId);
        args.putString(ARG_PATIENT_ID, patientId);
        args.putString(ARG_PATIENT_NAME, patientName);
        args.putString(ARG_CONSULT_TYPE, consultType);
        args.putString(ARG_PRICE, price);
        return args;
    }
}
