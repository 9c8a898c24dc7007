/*
 * Shows the patient summary for one consultation, loaded from the server by the "service_id"
 * intent extra, with links to the full patient details, the complaint with its pictures, and the
 * patient's history. onCreate binds the views and starts the request. mObserver stores the result
 * in mConsultation and fills the name and complaint text, or switches the empty layout to its
 * error state so a tap can retry. The three row listeners read mConsultation and do nothing until
 * a result has arrived.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.api.ConsultationDao;
import com.norrivia.consulation.entities.Complaint;
import com.norrivia.consulation.entities.Consultation;
import com.norrivia.consultation.dt.R;

import java.util.ArrayList;

public class ConsultationActivity extends BaseActivity {
    EmptyLayout mEmptyLayout;
    TextView mPatientNameTextView;
    TextView mPatientContentTextView;
    /**
     * Null until the first onNext; every click listener checks it before building an intent.
     */
    Consultation mConsultation;

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener mPatientListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mConsultation != null) {
                startActivity(new Intent(v.getContext(), PatientActivity.class).putExtra("patient", mConsultation.getPatient()));
            }
        }
    };
    private View.OnClickListener mContentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mConsultation != null) {
                Intent intent = new Intent(v.getContext(), ContentActivity.class);

                // Extras are only added when present, so ContentActivity finds them missing rather
                // than empty when there is no complaint, blank text or no pictures.
                Complaint complaint = mConsultation.getComplaint();
                if (complaint != null) {
                    if (!TextUtils.isEmpty(complaint.getChiefcomplaint()))
                        intent.putExtra("content", complaint.getChiefcomplaint());
                    ArrayList<String> urls = complaint.getUrls();
                    if (urls != null && urls.size() > 0) {
                        intent.putStringArrayListExtra("pictures", urls);
                    }
                }

                startActivity(intent);
            }
        }
    };
    private View.OnClickListener mHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mConsultation != null) {
                Intent intent = new Intent(v.getContext(), PatientHistoryListActivity.class);
                // The patient's rid is sent under "patientId" for the history list.
                intent.putExtra("patientId", mConsultation.getPatient().getRid());
                startActivity(intent);
            }
        }
    };
    private View.OnClickListener mEmptyLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    /**
     * One observer instance is reused for every retry started from the empty layout.
     */
    private ResonseObserver<Consultation> mObserver = new ResonseObserver<Consultation>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Switches the empty layout to type 1 instead of dismissing it, so it stays tappable
            // for a reload.
            mEmptyLayout.setType(1);
        }

        @Override
        public void onCompleted() {
            // The empty layout covers the content until the request completes.
            mEmptyLayout.dismiss();
        }

        @Override
        public void onNext(Consultation consultation) {
            mConsultation = consultation;
            mPatientNameTextView.setText(consultation.getPatient().getName());
            // A consultation without a complaint clears the content text.
            mPatientContentTextView.setText(consultation.getComplaint() != null ? consultation.getComplaint().getChiefcomplaint() : null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consultation);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mPatientNameTextView = (TextView) findViewById(R.id.text_patient_name);
        mPatientContentTextView = (TextView) findViewById(R.id.text_patient_content);
        Bar bar = new Bar(this);
        bar.setTitle("患者资料");
        bar.setNavigationOnClickListener(mBackListener);
        mEmptyLayout.setOnLayoutClickListener(mEmptyLayoutListener);
        findViewById(R.id.line_patient).setOnClickListener(mPatientListener);
        findViewById(R.id.line_patient_content).setOnClickListener(mContentListener);
        findViewById(R.id.line_patient_history).setOnClickListener(mHistoryListener);

        loadData();
    }

    final void loadData() {
        // Each call starts a new request and registers its subscription through addSubscription.
        addSubscription(ConsultationDao.getPatientInfo(getIntent().getStringExtra("service_id")).subscribe(mObserver));
    }
}
