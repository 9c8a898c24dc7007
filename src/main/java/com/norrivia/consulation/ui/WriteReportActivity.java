/*
 * Screen for writing a consultation conclusion. It loads ConclusionInfo for the service id to fill
 * the patient header, then the bar's submit menu posts the entered text through setConclusion and
 * closes the screen on success. The mDialog field is shared: submit creates it, and both the
 * submit callbacks and the load observer's onNext dismiss it. EmptyLayout is set to type 2 when
 * loading starts, 4 when it completes and 1 on error.
 */
package com.norrivia.consulation.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.ConversationDao;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.entities.ConclusionInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WriteReportActivity extends BaseActivity {
    /**
     * Public extra key; startIntent writes it and onCreate reads it.
     */
    public static final String SERVICE_ID = "service_id";

    EmptyLayout emptyLayout;
    TextView patientNameTextView;
    TextView patientGenderTextView;
    TextView patientBirthdayTextView;
    TextView patientRelationTextView;
    private EditText text_content;
    private String servicedetailid;
    /**
     * Progress dialog created by submit; it stays null until the first submit.
     */
    Dialog mDialog;

    private ResonseObserver<ConclusionInfo> observer = new ResonseObserver<ConclusionInfo>() {
        @Override
        public void onCompleted() {
            emptyLayout.setType(4);
        }

        @Override
        public void onNext(ConclusionInfo model) {
            DialogUtils.dismiss(mDialog);
            // Every field is read through model.getPatient(), so the response must carry a patient
            // for the header to fill.
            patientNameTextView.setText(Html.fromHtml(getString(R.string.patient_name_format, model.getPatient().getName())));
            patientGenderTextView.setText(Html.fromHtml(getString(R.string.patient_gender_format, model.getPatient().getSex())));
            patientBirthdayTextView.setText(Html.fromHtml(getString(R.string.patient_birthday_format, String.valueOf(model.getPatient().getBirthday()))));
            patientRelationTextView.setText(Html.fromHtml(getString(R.string.patient_relation_format, String.valueOf(model.getPatient().getRelationString()))));
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            emptyLayout.setType(1);
        }
    };

    public static Intent startIntent(Context context, String servicedetailid) {
        Intent intent = new Intent(context, WriteReportActivity.class);
        intent.putExtra(SERVICE_ID, servicedetailid);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_report);
        // The id is not checked here; the same value is used for loading and for every submit.
        servicedetailid = getIntent().getStringExtra(SERVICE_ID);
        initBar();
        initView();
        // Runs after initView because the subscriber's onStart sets emptyLayout during subscribe.
        loadData(servicedetailid);
    }

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("撰写报告");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        // The bar's "提交" menu item is the only path to submit.
        bar.setMenu("提交", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                submit();
            }
        });
    }

    private void initView() {
        patientNameTextView = (TextView) findViewById(R.id.text_patient_name);
        patientGenderTextView = (TextView) findViewById(R.id.text_patient_gender);
        patientBirthdayTextView = (TextView) findViewById(R.id.text_patient_birthday);
        patientRelationTextView = (TextView) findViewById(R.id.text_patient_relation);
        text_content = (EditText) findViewById(R.id.text_content);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
    }

    private void loadData(String servicedetailid) {
        addSubscription(ConversationDao.getConclusionInfo(servicedetailid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverSubscriber<ConclusionInfo>(observer) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        emptyLayout.setType(2);
                    }
                }));
    }

    final void submit() {
        String content = text_content.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so whitespace-only text is still
        // sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.makeText(getApplicationContext(), "您还未填写会诊结论");
        } else {
            // Stored in the field so that the async callbacks below can dismiss it.
            mDialog = DialogUtils.progressIndeterminateDialog(this, "正在提交中...");
            addSubscription(ConversationDao.setConclusion(servicedetailid, content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResonseObserver<EmptyEntity>() {
                        // Intentionally empty: the dialog is dismissed in onNext or onError
                        // instead.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(EmptyEntity entity) {
                            DialogUtils.dismiss(mDialog);
                            // The screen closes only after a successful response.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the screen stays open with the typed text kept, so the
                            // user can submit again.
                            DialogUtils.dismiss(mDialog);
                        }
                    }));
        }
    }
}
