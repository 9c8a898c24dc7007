/*
 * Shows one rlphone or oncall order opened from the advisory list: its call records and the
 * patient's name, age and sex. onCreate reads the order id from the intent and sets up the bar and
 * views. loadData then subscribes PhoneDetailObserver to ServiceApi.getRlPhoneDetail, and
 * bindDetail fills the views from a PhoneOrderDetail. A tap on the empty layout reruns loadData.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.entities.phone.PhoneOrderDetail;
import com.peldenia.chcmu.entities.phone.PhonerecordsBean;
import com.peldenia.chcmu.pages.phone_advisory.adapter.RecordsAdapter;

import java.util.ArrayList;

public class RlPhoneDetailActivity extends BaseActivity {
    /**
     * The same key literal as in ReservationCallDetailActivity; it is read back in initParams.
     */
    private static final String ORDER_ID_KEY = "ORDER_ID";

    private LinearLayout historyLayout;
    private TextView historyTitle;
    private RecyclerView historyList;

    private LinearLayout patientInfoLayout;
    private TextView patientInfoTitle;
    private TextView patientName;
    private TextView patientGenderAge;
    EmptyLayout mEmptyLayout;
    private RecordsAdapter historyAdapter;

    private String orderid;

    public static void start(Context context, String orderid) {
        Intent intent = new Intent(context, RlPhoneDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderid);
        context.startActivity(intent);
    }

    /**
     * The list screen calls this for "rlphone" and "oncall" items with its shared request code.
     */
    public static void startForResult(Activity activity, String orderid, int requestCode) {
        Intent intent = new Intent(activity, RlPhoneDetailActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlphone_call_detail);
        initParams();
        initBar();
        initView();
        // As on the reservation screen, finish in initParams does not stop onCreate, so an empty
        // id still reaches loadData.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Sets RESULT_OK on every exit; the list screen does not check the result code.
        setResult(Activity.RESULT_OK);
        super.onDestroy();
    }

    private void initParams() {
        orderid = getIntent().getStringExtra(ORDER_ID_KEY);
        if (TextUtils.isEmpty(orderid)) {
            finish();
        }
    }

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("实时电话详情");
        bar.setNavigationOnClickListener(new RlPhoneBackListener(this));
    }

    private void initView() {
        historyLayout = (LinearLayout) findViewById(R.id.layout_reservation_call_history);
        patientInfoLayout = (LinearLayout) findViewById(R.id.layout_reservation_call_patient_info);

        historyTitle = (TextView) findViewById(R.id.tv_reservation_call_history_title);
        historyList = (RecyclerView) findViewById(R.id.list_reservation_call_history);

        patientInfoTitle = (TextView) findViewById(R.id.tv_reservation_call_patient_info_title);
        patientName = (TextView) findViewById(R.id.tv_patient_name);
        patientGenderAge = (TextView) findViewById(R.id.tv_patient_gender_age);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        initHistoryList();
        // initHistoryList and bindTexts run after the lookups because they use historyList, the
        // title views and mEmptyLayout.
        bindTexts();
    }

    private void bindTexts() {
        historyTitle.setText("通话记录");
        patientInfoTitle.setText("患者信息");
        mEmptyLayout.setOnLayoutClickListener(new RlPhoneRetryListener(this));
    }

    private void initHistoryList() {
        historyAdapter = new RecordsAdapter(new ArrayList<PhonerecordsBean>());
        historyList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        historyList.setAdapter(historyAdapter);
    }

    final void loadData() {
        // Passes 2 to the empty layout before each request, including retries from
        // RlPhoneRetryListener.
        mEmptyLayout.setType(2);
        addSubscription(ServiceApi.getRlPhoneDetail(orderid).subscribe(new PhoneDetailObserver(this)));
    }

    final void bindDetail(PhoneOrderDetail detail) {
        // Both sections are always shown here, whatever the order status.
        historyLayout.setVisibility(View.VISIBLE);
        patientInfoLayout.setVisibility(View.VISIBLE);
        // Records are replaced only when present, so a reload that returns none keeps the earlier
        // rows.
        if (detail.getPhonerecords() != null && detail.getPhonerecords().size() > 0) {
            historyAdapter.replaceData(detail.getPhonerecords());
        }
        patientName.setText(detail.getPatientname());
        // For example, age 35 becomes "35岁".
        patientGenderAge.setText(String.format("%s岁", detail.getPatientage()));
        // The enabled state selects the male or female background
        if (detail.getPatientsex().equals("男")) {
            // Only the exact value "男" enables the view with blue_01 text; any other value
            // disables it with red_s text.
            patientGenderAge.setEnabled(true);
            patientGenderAge.setTextColor(getResources().getColor(R.color.blue_01));
        } else {
            patientGenderAge.setEnabled(false);
            patientGenderAge.setTextColor(getResources().getColor(R.color.red_s));
        }
    }
}
