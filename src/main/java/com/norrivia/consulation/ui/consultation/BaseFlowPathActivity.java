/*
 * Shows one consultation's flow page and leaves the role-specific parts to subclasses. onCreate
 * reads the service detail id and closes the screen if it is empty. Every onResume then fetches
 * the consultation through ConsultationDao, and the shared observer keeps the result and fills the
 * titles, tips, patient name and step list. The steps adapter can call back to pick a new time;
 * that goes through a date picker, a time picker and ConsultationDao.settime, followed by a
 * reload.
 */
package com.norrivia.consulation.ui.consultation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norrivia.app.utils.PrefUtils;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.ConsultationDao;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.entities.InConsultation;
import com.norrivia.consulation.entities.SetTime;
import com.norrivia.consulation.ui.Role;
import com.norrivia.consulation.widget.CommentView;
import com.norrivia.consulation.widget.InfoView;
import com.norrivia.imkit.IMKitUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 会诊流程：状态、流程步骤、患者资料入口、评价，以及进入会诊群聊。
 * The service detail id comes from the link's "servicedetailid" or the "SERVICEDETAIL_ID" extra.
 */
public abstract class BaseFlowPathActivity extends BaseActivity {

    /**
     * Key for both the load and the time-change requests; the activity finishes in onCreate when
     * it is empty.
     */
    protected String servicedetailid;
    /**
     * Null until the first successful load. It decides whether the loading and error screens show,
     * and whether the chat button acts.
     */
    protected InConsultation mInConsultation;

    /**
     * Exposed to subclasses; its description line shows the patient name once data has loaded.
     */
    protected InfoView mInfoViewPatient;
    protected CommentView commentView;
    /**
     * Comment-area views exposed to subclasses for their setCommentView.
     */
    protected View lay_comment_btn;
    protected TextView comment_tips;
    protected View comment_btn_add;
    protected TextView text_comment_enter;

    private Bar bar;
    private EmptyLayout emptyLayout;
    private View content;
    private TextView bigTitleTextView;
    private TextView tipTextView;
    private TextView footTipTextView;
    private Button enterButton;
    private RecyclerView recyclerView;
    private Dialog mDialog;

    /**
     * 修改会诊时间的回调
     */
    public interface CallBack {
        void clickChangeTime(String time);
    }

    /**
     * Handed to each FlowPathContentAdapter. The adapter supplies the current time text, which
     * sets where the pickers open.
     */
    private final CallBack changeTimeCallBack = new CallBack() {
        @Override
        public void clickChangeTime(String time) {
            showChangeTimeDialog(time);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // A link's query parameter takes precedence; the extra is read only when the intent has no
        // data URI.
        if (data != null) {
            servicedetailid = data.getQueryParameter("servicedetailid");
        } else {
            servicedetailid = getIntent().getStringExtra("SERVICEDETAIL_ID");
        }
        // Nothing can be fetched without the id, so the screen closes before any layout is set.
        if (TextUtils.isEmpty(servicedetailid)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_flow_path);
        bar = new Bar(this);
        bar.setTitle("会诊详情");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initView();
    }

    private void initView() {
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        content = findViewById(R.id.content);
        bigTitleTextView = (TextView) findViewById(R.id.text_big_title);
        tipTextView = (TextView) findViewById(R.id.text_tips);
        footTipTextView = (TextView) findViewById(R.id.text_foot_tip);

        mInfoViewPatient = (InfoView) findViewById(R.id.info_view_patient);
        mInfoViewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPatientClick();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        commentView = (CommentView) findViewById(R.id.comment_view);
        lay_comment_btn = findViewById(R.id.lay_comment_btn);
        comment_tips = (TextView) findViewById(R.id.comment_tips);
        comment_btn_add = findViewById(R.id.comment_btn_add);
        text_comment_enter = (TextView) findViewById(R.id.text_comment_enter);

        enterButton = (Button) findViewById(R.id.btn_enter_chat);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first successful load do nothing.
                if (mInConsultation != null) {
                    enterChatActivity();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a change made in the chat or on the patient page shows.
        loadData();
    }

    final void loadData() {
        addSubscription(ConsultationDao.getInConsultation(servicedetailid)
                .subscribe(new ObserverSubscriber<InConsultation>(observer) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading screen shows only for the first load; reloads keep the
                        // current content on screen.
                        if (mInConsultation == null) {
                            emptyLayout.setType(EmptyLayout.NETWORK_LOADING);
                        }
                    }
                }));
    }

    private final ResonseObserver<InConsultation> observer = new ResonseObserver<InConsultation>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(InConsultation inConsultation) {
            emptyLayout.dismiss();
            content.setVisibility(View.VISIBLE);
            mInConsultation = inConsultation;
            // Stored before onResponse, because the subclass hooks called there may read it, for
            // example through getSessionId.
            onResponse(inConsultation);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Once data is shown, a failed reload keeps it on screen and shows no error screen.
            if (mInConsultation == null) {
                emptyLayout.setType(EmptyLayout.NETWORK_ERROR);
            }
        }
    };

    private void onResponse(InConsultation inConsultation) {
        bigTitleTextView.setText(inConsultation.getBigtitle());
        tipTextView.setText(inConsultation.getTip());
        footTipTextView.setText(inConsultation.getFoottip());
        enterButton.setText(inConsultation.getButtontitle());
        // Both levels are checked, so a consultation without patient info keeps the previous name
        // text.
        if (inConsultation.getPatientinfo() != null && inConsultation.getPatientinfo().getPatient() != null) {
            mInfoViewPatient.getDesc().setText(inConsultation.getPatientinfo().getPatient().getName());
        }
        // Only the host may change the consultation time.
        String changeTime = Role.DOCTOR_HOST.name().equals(getRoleType()) ? inConsultation.getButtonchangetime() : null;
        if (inConsultation.getDetails() != null) {
            recyclerView.setAdapter(new FlowPathContentAdapter(this, inConsultation.getDetails(), changeTime, changeTimeCallBack));
        }
        // Subclass hooks run last, after the shared views are filled.
        setCommentView();
        setPatientMsgNotify();
    }

    final void showChangeTimeDialog(String time) {
        // The calendar starts at the current time, so text that does not parse opens the pickers
        // at now.
        final Calendar calendar = Calendar.getInstance();
        try {
            // The pattern is year-month-day, then a 24-hour hour and minute; text ending in 13:05
            // opens the time picker at 13 and 5, with seconds and milliseconds set to zero.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, like Calendar's, so it is stored unchanged.
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(BaseFlowPathActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // The date and the time are chosen in two dialogs in turn, and the request
                        // is sent as epoch milliseconds only after both. Cancelling either dialog
                        // sends nothing.
                        changeTime(calendar.getTimeInMillis());
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    final void changeTime(long time) {
        // Shown before the request and dismissed on either completion or error.
        mDialog = DialogUtils.progressIndeterminateDialog(this);
        addSubscription(ConsultationDao.settime(servicedetailid, time)
                .subscribe(new ResonseObserver<SetTime>() {
                    @Override
                    public void onCompleted() {
                        DialogUtils.dismiss(mDialog);
                        // Reloads so that the steps show the new time; onNext ignores the SetTime
                        // body.
                        loadData();
                    }

                    @Override
                    public void onNext(SetTime setTime) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the page is not reloaded and keeps the old time.
                        DialogUtils.dismiss(mDialog);
                    }
                }));
    }

    /**
     * 评价区域，子类决定显示内容
     */
    protected void setCommentView() {
        findViewById(R.id.lay_comment).setVisibility(View.VISIBLE);
    }

    /**
     * 患者资料已查看，清除“资料有更新”标记
     */
    protected void markMessagePatientReadStatus() {
        // The flag is stored per group session id under consultation_patient_info_updated_
        // followed by that id, so each consultation is cleared separately.
        PrefUtils.putBoolean(getApplicationContext(),
                String.format("consultation_patient_info_updated_%s", getSessionId()), false);
    }

    /**
     * 会诊群聊的会话id；群里的“资料有更新”通知按它记下
     */
    protected String getSessionId() {
        // Null before the first load; after it, derived from the group id through
        // IMKitUtils.appendAmpersand, the same form used in the update-flag key.
        return mInConsultation == null ? null : IMKitUtils.appendAmpersand(mInConsultation.getGroupid());
    }

    /**
     * Called on taps on the patient info view, even before data has loaded.
     */
    protected abstract void onPatientClick();

    protected abstract void enterChatActivity();

    /**
     * Compared with Role constant names in onResponse.
     */
    protected abstract String getRoleType();

    /**
     * Called on each successful load, after the comment area is set.
     */
    protected abstract void setPatientMsgNotify();
}
