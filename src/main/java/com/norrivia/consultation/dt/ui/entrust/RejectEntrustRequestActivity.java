/*
 * Lets the user reject an entrusted service with a reason. startIntent packs the service detail
 * id, and onCreate closes at once if it is missing. The submit button sends the trimmed reason
 * through ConsultationDao.dacceptentrust with the reject type. A progress dialog shown on submit
 * is dismissed when the call completes or fails, and a response sets RESULT_OK and finishes.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;

/**
 * Rejects an entrusted consultation with a reason; RESULT_OK once the server took it.
 */
public class RejectEntrustRequestActivity extends BaseActivity {

    /**
     * Extra key shared by startIntent and onCreate, so both sides must use this constant.
     */
    private static final String SERVICEDETAIL_ID = "servicedetailid";

    public static Intent startIntent(Context context, String serviceDetailId) {
        Intent intent = new Intent(context, RejectEntrustRequestActivity.class);
        intent.putExtra(SERVICEDETAIL_ID, serviceDetailId);
        return intent;
    }

    String serviceDetailId;
    EditText reasonEditText;
    Dialog mDialog;

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private final View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Text of only spaces counts as empty, so it shows the toast and nothing is sent.
            String reason = String.valueOf(reasonEditText.getText()).trim();
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(RejectEntrustRequestActivity.this, "请填写拒绝原因", Toast.LENGTH_SHORT).show();
            } else {
                // Stored in a field because the shared observer dismisses it.
                mDialog = DialogUtils.progressIndeterminateDialog(RejectEntrustRequestActivity.this);
                addSubscription(ConsultationDao.dacceptentrust(serviceDetailId, ConsultationDao.TYPE_ENTRUST_REJECT, reason)
                        .subscribe(rejectObserver));
            }
        }
    };

    /**
     * Declared after submitListener, but only read when a click happens, by which time
     * construction has set it.
     */
    private final ResonseObserver<EmptyEntity> rejectObserver = new ResonseObserver<EmptyEntity>() {
        @Override
        public void onCompleted() {
            DialogUtils.dismiss(mDialog);
        }

        @Override
        public void onNext(EmptyEntity emptyEntity) {
            // Any emitted value counts as success.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // Runs ResonseObserver's error handling, then dismisses the dialog, since onCompleted
            // does not follow an error.
            super.onError(e);
            DialogUtils.dismiss(mDialog);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceDetailId = getIntent().getStringExtra(SERVICEDETAIL_ID);
        // Without an id there is nothing to reject, so the screen closes before any layout is set.
        if (TextUtils.isEmpty(serviceDetailId)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_reject_entrust_request);
        Bar bar = new Bar(this);
        bar.setTitle("拒绝委托");
        bar.setNavigationOnClickListener(backListener);
        reasonEditText = (EditText) findViewById(R.id.edit_reason);
        findViewById(R.id.btn_submit).setOnClickListener(submitListener);
    }
}
