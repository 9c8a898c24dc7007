/*
 * Shows the status of one consultation entrust. The activity takes a service detail id from an
 * intent extra or, when opened from a link, from the link's query, fetches the status through
 * ConsultationDao and fills four text views from the result. Without a usable id it finishes at
 * once and builds no views. Views must be bound by initView before loadData, because the shared
 * response observer writes into them, and tapping the empty layout repeats the same request.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.entities.EntrustStatus;

/**
 * 会诊状态
 */
public class WaitConfirmActivity extends BaseActivity implements View.OnClickListener {

    TextView mServiceName;

    TextView mPatientName;

    TextView mStatus;

    TextView mTips;

    View content;

    EmptyLayout lay_empty;

    String servicedetailid;

    /**
     * One observer instance serves the first load and every retry. On success it hides the empty
     * layout and reveals the content; on error it sets the empty layout to type 1 and leaves the
     * content as it was.
     */
    private ResonseObserver<EntrustStatus> resonseObserver =
            new ResonseObserver<EntrustStatus>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(EntrustStatus entrustStatus) {
                    lay_empty.dismiss();
                    content.setVisibility(View.VISIBLE);
                    mServiceName.setText(entrustStatus.getServicename());
                    mPatientName.setText(entrustStatus.getPatientName());
                    mStatus.setText(entrustStatus.getStatus());
                    mTips.setText(entrustStatus.getDesc());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    lay_empty.setType(1);
                }
            };

    /**
     * String.valueOf turns a null id into the text "null", which is not empty, so such an intent
     * still passes the check in onCreate.
     */
    public static Intent startIntent(Context context, String serviceDetailId) {
        Intent intent = new Intent(context, WaitConfirmActivity.class);
        intent.putExtra("SERVICEDETAIL_ID", String.valueOf(serviceDetailId));
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servicedetailid = getIntent().getStringExtra("SERVICEDETAIL_ID");
        // 从会诊消息中心的链接打开时，从链接中读取servicedetailid
        if (getIntent().getData() != null) servicedetailid = getIntent().getData().getQueryParameter("servicedetailid");
        // When link data is present, it replaces the extra even if it lacks the servicedetailid
        // parameter. In that case the id is null and the activity finishes.
        if (TextUtils.isEmpty(servicedetailid)) {
            Log.d(getClass().getSimpleName(), "service_id is null");
            finish();
        } else {
            // The layout is inflated only on this branch, so a finished activity never binds views
            // or starts a request.
            setContentView(R.layout.activity_wait_confirm);
            Bar bar = new Bar(this);
            bar.setTitle("会诊状态");
            bar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // initView runs first because loadData's callbacks use the views it looks up.
            initView();
            loadData(servicedetailid);
        }
    }

    private void initView() {
        mServiceName = (TextView) findViewById(R.id.text_service_name);
        mPatientName = (TextView) findViewById(R.id.text_patient_name);
        mStatus = (TextView) findViewById(R.id.text_status);
        mTips = (TextView) findViewById(R.id.text_tips);
        lay_empty = (EmptyLayout) findViewById(R.id.lay_empty);
        lay_empty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(servicedetailid);
            }
        });
        content = findViewById(R.id.content);
    }

    final void loadData(String serviceDetailId) {
        addSubscription(ConsultationDao.dentruststatus(serviceDetailId).subscribe(resonseObserver));
    }

    @Override
    public void onClick(View v) {
    }
}
