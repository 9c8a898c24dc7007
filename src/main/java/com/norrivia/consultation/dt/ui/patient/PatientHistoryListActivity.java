/*
 * Shows one patient's diagnosis history as a pull-to-refresh list, topped by a header that opens
 * the patient's basic info and shows the patient's integrity value. onCreate needs a non-empty
 * "patientId" extra. It then wires the views and starts two independent loads through PatientDao:
 * the history list reaches mAdapter via mObserver, and the patient reaches mPatient and the header
 * via mPatientObserver. Tapping a row opens PatientHistoryModifyActivity for a result, and an OK
 * result reloads the list. Each subscription is handed to the base activity's addSubscription.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.api.PatientDao;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consulation.entities.PatientHistory;
import com.norrivia.consulation.ui.patient.PatientBasicInfoActivity;
import com.norrivia.consultation.dt.R;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class PatientHistoryListActivity extends BaseActivity {

    private static final String TAG = PatientHistoryListActivity.class.getSimpleName();
    public static final int REQUEST_CODE_ADD = 1;
    private String patientId;

    @NonNull
    private PatientHistoryList getPatientHistoryList() {
        return new PatientHistoryList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an id neither load can be issued, so the screen closes at once instead of
        // showing an empty list.
        patientId = getIntent().getStringExtra("patientId");
        if (TextUtils.isEmpty(patientId) ) {
            Log.e(TAG, "onCreate: patient is null");
            finish();
        } else {
            PatientHistoryList historyList = getPatientHistoryList();
            // Both the layout choice and the extra setup step in configure are delegated to the
            // helper that getPatientHistoryList returns.
            setContentView(historyList.getLayoutRes());

            mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById( R.id.swipe_refresh_layout );
            mRecyclerView = (RecyclerView)findViewById( R.id.recycler_view );
            // The header is inflated against the RecyclerView without being attached, so it gets
            // layout params from that parent. It is then added to mAdapter, which already exists
            // because it is a field initializer run before onCreate.
            View headView = getLayoutInflater().inflate( R.layout.layout_patient_history_head, mRecyclerView, false );
            // mPatientInfoLevel holds the header text that loadHeadData fills once the patient
            // arrives.
            mPatientInfoLevel = (TextView) headView.findViewById( R.id.button_next );
            headView.findViewById( R.id.patient_health_item ).setOnClickListener( mPatientHealthClickListener );
            mAdapter.addHeaderView( headView );

            historyList.configure(this);

            Bar bar = new Bar( this );
            bar.setTitle( "档案详情" );
            bar.setNavigationOnClickListener( mBackListener );

            mSwipeRefreshLayout.setOnRefreshListener( mRefreshListener );

            mRecyclerView.setHasFixedSize( true );
            mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
            mRecyclerView.setAdapter( mAdapter );
            mRecyclerView.addOnItemTouchListener( mItemListener );

            mEmptyLayout = ( EmptyLayout ) findViewById( R.id.empty_layout );
            mEmptyLayout.setOnLayoutClickListener( mEmptyLayoutListener );

            // The loads come last because their observers write to mEmptyLayout,
            // mSwipeRefreshLayout and mPatientInfoLevel, so those fields must be assigned first.
            loadData();
            loadPatientData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static class PatientHistoryList {

        @LayoutRes
        protected int getLayoutRes(){
            return R.layout.activity_patient_history;
        }

        protected void configure(Activity activity) {

        }
    }

    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Each call subscribes afresh and registers the subscription with the base activity. A
     * repeated call from refresh, retry or a returned edit does not cancel an earlier subscription
     * here.
     */
    final void loadData() {
        Subscription subscription = PatientDao.getMedicalRecords(patientId)
                .subscribe(mObserver);
        addSubscription(subscription);
    }

    Patient mPatient;
    private TextView mPatientInfoLevel;
    final void loadPatientData() {
        Subscription subscription = PatientDao.getPatientById(patientId)
                .subscribe(mPatientObserver);
        addSubscription(subscription);
    }

    private RecyclerView mRecyclerView;
    /**
     * Success replaces the whole adapter data and hides the empty layout. Failure switches the
     * empty layout to type 1, whose tap handler retries, and stops the spinner. onCompleted also
     * stops the spinner, so a refresh ends either way.
     */
    private Observer<List<PatientHistory>> mObserver = new ResonseObserver<List<PatientHistory>>() {

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            mEmptyLayout.setType(1);
            mSwipeRefreshLayout.setRefreshing( false );
        }

        @Override
        public void onCompleted() {
            mSwipeRefreshLayout.setRefreshing( false );
        }

        @Override
        public void onNext(List<PatientHistory> patientHistories) {

            mAdapter.setNewData(patientHistories);
            mEmptyLayout.dismiss();
        }
    };

    private Observer<Patient> mPatientObserver = new ResonseObserver<Patient>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(Patient patient) {
            // The patient is kept for the header and for the extras passed to the modify and
            // basic-info screens; until this runs, those extras carry null.
            mPatient = patient;
            loadHeadData();
        }
    };


    final void loadHeadData() {
        // The header text is overwritten only when integrity is non-empty. For example, "80%" is
        // placed after the fixed prefix and followed by two spaces, while an empty value leaves
        // the previous text in place.
        if(mPatient != null && !TextUtils.isEmpty(mPatient.getIntegrity())) {
            mPatientInfoLevel.setText(String.format("完成度%s  ", mPatient.getIntegrity()));
        }
    }

    PatientHistoryAdapter mAdapter = new PatientHistoryAdapter();
    private RecyclerView.OnItemTouchListener mItemListener = new OnItemClickListener() {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The row's PatientHistory is cast to Parcelable for the extra that
            // PatientHistoryModifyActivity reads back with getParcelableExtra("history").
            startActivityForResult(
                    new Intent(PatientHistoryListActivity.this, PatientHistoryModifyActivity.class)
                            .putExtra("history", (Parcelable) mAdapter.getData().get(position))
                            .putExtra("patient", mPatient),
                    REQUEST_CODE_ADD);
        }
    };

    private View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads both the list and the header patient, unlike the
            // empty-layout retry, which reloads only the list.
            loadData();
            loadPatientData();
        }
    };

    private View.OnClickListener mEmptyLayoutListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            loadData();
        }
    };


    private View.OnClickListener mPatientHealthClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), PatientBasicInfoActivity.class);
            intent.putExtra("patient", mPatient);
            // Opens PatientBasicInfoActivity with the current mPatient and IS_EDIT false, and no
            // result is expected back.
            intent.putExtra("IS_EDIT", false);
            startActivity(intent);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the row request triggers a reload. The spinner is turned on by
        // hand because setRefreshing does not fire the refresh listener, and mObserver turns it
        // off again.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD) {
            loadData();
            mSwipeRefreshLayout.setRefreshing( true );
        }
    }
}
