/*
 * Shows one consultation's invited-doctor list and lets the user invite more doctors or send the
 * final list to the patient. The service detail id arrives either as a URI query parameter or as
 * an intent extra, and every later request and screen launch reuses it. loadData fetches the
 * consultation and its onNext refreshes the title, tips, the count header, the invite button, the
 * adapter list and the bottom button together. The list reloads after the invite screen returns
 * OK, after an error-screen tap, and when a matching IM notification arrives. Confirming shows a
 * progress dialog and finishes the activity once the server call emits.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norrivia.base.account.AccountHelper;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.base.view.divider.DividerItemDecoration;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.IMConsulationMessageType;
import com.norrivia.consulation.widget.InfoView;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.entities.InviteDoctor;
import com.norrivia.consultation.dt.entities.InviteDoctorItem;
import com.norrivia.consultation.dt.ui.InviteDoctorActivity;
import com.norrivia.consultation.dt.ui.PatientInfoActivity;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.utils.MessageFactory;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizeDoctorActivity extends BaseActivity {
    private static final int REQ_DOCTOR_LIST = 1;
    /**
     * Builds the launch intent; the id is stored under "SERVICEDETAIL_ID", which onCreate reads
     * when the intent carries no data URI.
     */
    public static Intent startIntent(Context context, String service_id) {
        Intent intent = new Intent(context, OrganizeDoctorActivity.class);
        intent.putExtra("SERVICEDETAIL_ID", String.valueOf(service_id));
        return intent;
    }
    /**
     * Set once in onCreate and shared by the load, confirm, invite and patient-info actions.
     */
    String servicedetailid;
    Bar bar;
    EmptyLayout mEmptyLayout;

    TextView headTipsTextView;
    InfoView infoView;
    private TextView inviteDoctorNum;
    private ImageButton mInvite;
    private RecyclerView mRecyclerView;
    TextView hintTextView;
    TextView statusTextView;
    private Button mBtnConfirm;
    OrganizeDoctorAdapter organizeDoctorAdapter;

    /**
     * Progress dialog created by confirm() and dismissed by both observers when their request ends
     * or fails.
     */
    Dialog mDialog;
    /**
     * Receives the consultation query result on the main thread, through the ObserverSubscriber
     * built in loadData.
     */
    private ResonseObserver<InviteDoctor> observer = new ResonseObserver<InviteDoctor>() {
        @Override
        public void onCompleted() {
            mEmptyLayout.dismiss();
            DialogUtils.dismiss(mDialog);
        }

        @Override
        public void onNext(InviteDoctor doctor) {
            // The patient name fills both the toolbar title and the info row's description.
            bar.setTitle(doctor.getPatientname());
            headTipsTextView.setText(doctor.getTip());
            infoView.getDesc().setText(doctor.getPatientname());

            // update UI
            updateSelectCountText(getAcceptedCount(doctor.getDoctors()));
            updateBtnInvite(doctor);
            // The adapter's own list is cleared and refilled in place, and the host flag is set
            // before notifyDataSetChanged so rebinding sees both the new rows and the new flag.
            organizeDoctorAdapter.getList().clear();
            organizeDoctorAdapter.getList().addAll(doctor.getDoctors());
            organizeDoctorAdapter.setHost(isHost(doctor.getHostuserid()));
            organizeDoctorAdapter.notifyDataSetChanged();
            hintTextView.setText(doctor.getFoottip());
            statusTextView.setText(doctor.getStatusstring());
            setBtnConfirmStatus(doctor);
        }
        // The current user is host when the consultation's host user id equals the signed-in
        // account id.
        private boolean isHost(String hostdoctorid) {
            return hostdoctorid.equals(AccountHelper.getInstance().getAccountManager().getAccount().getId());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Sets the empty layout to type 1; its click listener set in initView reloads the
            // data.
            mEmptyLayout.setType(1);
            DialogUtils.dismiss(mDialog);
        }
    };
    /**
     * Result of the confirm request; any emitted item closes the screen, whatever its content.
     */
    private ResonseObserver<Object> confirmObserver = new ResonseObserver<Object>() {
        @Override
        public void onCompleted() {
            DialogUtils.dismiss(mDialog);
        }

        @Override
        public void onNext(Object o) {
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DialogUtils.dismiss(mDialog);
        }
    };

    /**
     * Reloads the list when an IM notification's third argument matches one of the two
     * consultation message types; the other callbacks do nothing.
     */
    private IMMessageManager.NotifyObserver onIMMessageListener = new IMMessageManager.NotifyObserver() {
        String[]                                       msgTypes   = {
                IMConsulationMessageType.MSG_TYPE_20_74,
                IMConsulationMessageType.MSG_TYPE_20_75
        };

        @Override
        public void onNotify(String s, String s1, String s2) {
            if (MessageFactory.containsString(s2, msgTypes))
                addSubscription(loadData());
        }

        @Override
        public void onReceiveMessage(String s, IMMessageManager.MessageType messageType) {

        }

        @Override
        public void onPollMessage(boolean b) {

        }
    };

    /**
     * Opens the invite screen with the service id and the current doctor list; shared by the
     * invite image button and the bottom button when the button type is "2".
     */
    private View.OnClickListener inviteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), InviteDoctorActivity.class);
            intent.putExtra("servicedetailid", servicedetailid);
            intent.putParcelableArrayListExtra("data", organizeDoctorAdapter.getList());
            // A RESULT_OK for this request code makes onActivityResult reload the list.
            startActivityForResult(intent, REQ_DOCTOR_LIST);
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Builds the confirmation text: a question, a newline, then every doctor who accepted
            // (status 1) or is the host, each followed by a separator.
            final StringBuilder string = new StringBuilder();
            string.append("确定将名单发给患者吗?").append("\n").append("医生名单:");
            for (InviteDoctorItem item : organizeDoctorAdapter.getList()) {
                if (1 == item.getStatus() || "1".equals(item.getIshost()))
                    string.append(item.getName()).append("、");
            }
            // The message drops the last character, which removes the separator after the last
            // name, e.g. "A、B、" becomes "A、B".
            new AlertDialog.Builder(v.getContext(), R.style.dialog_with_two_button_theme)
                    .setTitle("温馨提示")
                    .setMessage(string.substring(0, string.length() - 1))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is closed before the confirm request starts.
                            doConfirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A data URI takes precedence over the intent extra, and its parameter is named
        // "servicedetailid".
        Uri data = getIntent().getData();
        if (null != data)
            servicedetailid = data.getQueryParameter("servicedetailid");
        else
            servicedetailid = getIntent().getStringExtra("SERVICEDETAIL_ID");

        // Without an id none of the requests can be made, so the activity finishes before
        // inflating its layout.
        if (TextUtils.isEmpty(servicedetailid)) {
            Log.d(getClass().getSimpleName(), "service_id is null");
            finish();
            return;
        }

        setContentView(R.layout.activity_invite_doctor);

        bar = new Bar(this);
        bar.setTitle("邀请医生");
        bar.setNavigationOnClickListener(backListener);
        initView();
        // Registered here and removed in onDestroy, so IM-triggered reloads only happen while the
        // activity exists.
        IMMessageManager.getInstance().registerNotify(onIMMessageListener);

        addSubscription(loadData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(onIMMessageListener);
    }

    private void initView() {
        headTipsTextView = (TextView) findViewById(R.id.text_tips_head);
        infoView = (InfoView) findViewById(R.id.patient_info);
        // The listener holds its own copy of the id, so the patient-info screen can be opened
        // without a reference to this activity.
        InfoClickListener infoClickListener = new InfoClickListener();
        infoClickListener.setServiceDetailId(servicedetailid);
        infoView.setOnClickListener(infoClickListener);

        mInvite = (ImageButton) findViewById(R.id.invite_doctor);
        mInvite.setOnClickListener(inviteClickListener);
        inviteDoctorNum = (TextView) findViewById(R.id.invite_doctor_num);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        hintTextView = (TextView) findViewById(R.id.text_hint);
        statusTextView = (TextView) findViewById(R.id.text_status);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        organizeDoctorAdapter = new OrganizeDoctorAdapter(this);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.div_invite_doctor);
        // The divider drawable is drawn between the list rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(divider, 2);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(organizeDoctorAdapter);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.lay_empty);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSubscription(loadData());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && REQ_DOCTOR_LIST == requestCode) {
            addSubscription(loadData());
        }
    }

    /**
     * Runs the query on the IO scheduler and delivers results on the main thread; onStart puts the
     * empty layout into type 2 before the request runs. The returned subscription is handed to
     * addSubscription by every caller.
     */
    final Subscription loadData() {
        return ConsultationDao.dqueryinfo(servicedetailid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverSubscriber<InviteDoctor>(observer) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mEmptyLayout.setType(2);
                    }
                });
    }

    /**
     * Shows the progress dialog synchronously, then subscribes without any scheduler switching, so
     * the request runs on whatever scheduler dconfirmconsultation itself uses.
     */
    private Subscription confirm() {
        mDialog = DialogUtils.progressIndeterminateDialog(OrganizeDoctorActivity.this);
        return ConsultationDao.dconfirmconsultation(servicedetailid)
                .subscribe(confirmObserver);
    }

    /**
     * Counts items with status 1, host rows included, e.g. statuses [1, 2, 1, 0] give 2.
     */
    final int getAcceptedCount(List<InviteDoctorItem> list) {
        int count = 0;
        for (InviteDoctorItem item : list) {
            if (1 == item.getStatus()) count++;
        }
        return count;
    }

    /**
     * A showadd of "0" hides the button, "1" shows and enables it, and any other value shows it
     * disabled.
     */
    final void updateBtnInvite(InviteDoctor doctor) {
        mInvite.setVisibility("0".equals(doctor.getShowadd()) ? View.INVISIBLE : View.VISIBLE);
        mInvite.setEnabled("1".equals(doctor.getShowadd()));
    }
    /**
     * Button type "1" confirms the list and is enabled only when some non-host doctor accepted.
     * Type "2" always opens the invite screen. Any other type hides the button and shows the row
     * that holds the status text. The button text comes from the server in every case.
     */
    final void setBtnConfirmStatus(InviteDoctor doctor) {
        if ("1".equals(doctor.getButtontype())) {
            mBtnConfirm.setEnabled(hasDoctorAccepeted(doctor.getDoctors()));
            mBtnConfirm.setOnClickListener(confirmClickListener);

            ((ViewGroup) statusTextView.getParent()).setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.VISIBLE);
        } else if ("2".equals(doctor.getButtontype())) {
            mBtnConfirm.setEnabled(true);
            mBtnConfirm.setOnClickListener(inviteClickListener);

            ((ViewGroup) statusTextView.getParent()).setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.VISIBLE);
        } else {
            mBtnConfirm.setVisibility(View.GONE);

            ((ViewGroup) statusTextView.getParent()).setVisibility(View.VISIBLE);
        }
        mBtnConfirm.setText(doctor.getButtonstring());
    }
    
    /**
     * Skips host rows and stops at the first non-host doctor with status 1, returning true. An
     * empty list, or one with only host rows, returns false.
     */
    private boolean hasDoctorAccepeted(List<InviteDoctorItem> doctorItems) {
        boolean accepted = false;
        for (InviteDoctorItem item : doctorItems) {
            if (item.getIshost().equals("1")) continue;

            // The assignment records the current row's result, so the loop ends at the first
            // accepted row and otherwise leaves false from the last row checked.
            if (accepted = 1 == item.getStatus())
                break;
        }
        return accepted;
    }

    final void updateSelectCountText(int count) {
        final String responseTeamCount = "会诊医生服务名单(";
        // Renders "(count人/3人）" after the fixed prefix, e.g. count 2 gives "…名单(2人/3人）".
        String teamCount = String.format("%s%s人/3人）", responseTeamCount, count);
        if (0 == count) {
            inviteDoctorNum.setText(teamCount);
        } else {
            SpannableString spannableString = new SpannableString(teamCount);
            int color = ResourcesCompat.getColor(getResources(), R.color.theme_color, getTheme());
            // For a nonzero count, colors the one character right after the prefix, which is the
            // count's first digit, with the theme color.
            spannableString.setSpan(new ForegroundColorSpan(color), responseTeamCount.length(), responseTeamCount.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inviteDoctorNum.setText(spannableString);
        }
    }

    final void doConfirm() {
        addSubscription(confirm());
    }

    /**
     * Static, so it keeps no reference to the activity; it opens the patient info screen only when
     * an id has been set.
     */
    static class InfoClickListener implements View.OnClickListener {
        private String serviceDetailId;
        void setServiceDetailId(String serviceDetailId) {
            this.serviceDetailId = serviceDetailId;
        }
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(serviceDetailId)) {
                view.getContext().startActivity(new Intent(view.getContext(), PatientInfoActivity.class).putExtra("servicedetailid", serviceDetailId));
            }
        }
    }
}
