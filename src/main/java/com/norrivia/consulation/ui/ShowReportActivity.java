/*
 * Shows a read-only consultation report for the service id passed in the start intent. The
 * ConclusionInfo is fetched on an IO thread and delivered on the main thread. onResponse then
 * fills in the patient header, builds one row per doctor with dividers between rows, and sets the
 * combined opinion text. EmptyLayout is set to type 2 when the request starts, 4 when it completes
 * and 1 on error. Tapping a doctor row opens that doctor's page, either through a URI or through
 * an activity looked up by class name, depending on the app's package name.
 */
package com.norrivia.consulation.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.ConversationDao;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.entities.ConclusionInfo;
import com.norrivia.consulation.entities.ConsultationMember;
import com.norrivia.consulation.entities.Patient;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowReportActivity extends BaseActivity {
    /**
     * Extra key shared by startIntent and onCreate.
     */
    private static final String SERVICE_ID = "service_id";

    /**
     * Assigned in initView; the observer and the subscriber's onStart both use it, so it must be
     * set before loading starts.
     */
    EmptyLayout emptyLayout;
    private TextView patientNameTextView;
    private TextView patientGenderTextView;
    private TextView patientBirthdayTextView;
    private TextView patientRelationTextView;
    private TextView consultationConclusionTextView;
    private TextView teamTitleTextView;
    private LinearLayout doctorsLinearLayout;
    /**
     * Built in onCreate before the request is made, and used to decode every doctor avatar at
     * 48dp.
     */
    private ResizeOptions resizeOptions;

    private Bar bar;

    /**
     * Its callbacks receive results wrapped by the ObserverSubscriber in loadData, after observeOn
     * has moved them to the main thread, so they can touch views directly.
     */
    private ResonseObserver<ConclusionInfo> observer = new ResonseObserver<ConclusionInfo>() {
        @Override
        public void onCompleted() {
            emptyLayout.setType(4);
        }

        @Override
        public void onNext(ConclusionInfo model) {
            onResponse(model);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            emptyLayout.setType(1);
        }
    };

    /**
     * Builds the intent that carries the service id under SERVICE_ID.
     */
    public static Intent startIntent(Context context, String serviceDetailid) {
        Intent intent = new Intent(context, ShowReportActivity.class);
        intent.putExtra(SERVICE_ID, serviceDetailid);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_report);
        String serviceDetailId = getIntent().getStringExtra(SERVICE_ID);
        // A missing or empty id closes the activity without building views or loading anything.
        if (TextUtils.isEmpty(serviceDetailId)) {
            LogDebug.e("serviceDetailId is null");
            finish();
        } else {
            // initView has to run before loadData, because the subscriber's onStart sets
            // emptyLayout during subscribe.
            initBar();
            initView();
            // Converts 48dp to pixels; at density 3.0 this gives 144 px for both sides of the
            // resize options.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            resizeOptions = ResizeOptionsUtils.fromPx(size, size);

            addSubscription(loadData(serviceDetailId));
        }
    }

    private void initBar() {
        // Kept in a field so that onResponse can replace the title with the patient's name.
        bar = new Bar(this);
        bar.setTitle("查看报告");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before handling it, the same as the
                // other instrumented listeners here.
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    private void initView() {
        patientNameTextView = (TextView) findViewById(R.id.text_patient_name);
        patientGenderTextView = (TextView) findViewById(R.id.text_patient_gender);
        patientBirthdayTextView = (TextView) findViewById(R.id.text_patient_birthday);
        patientRelationTextView = (TextView) findViewById(R.id.text_patient_relation);
        teamTitleTextView = (TextView) findViewById(R.id.text_team_title);
        doctorsLinearLayout = (LinearLayout) findViewById(R.id.list_linear_layout);
        consultationConclusionTextView = (TextView) findViewById(R.id.text_content);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
    }

    private Subscription loadData(String serviceDetailid) {
        // The request runs on the IO scheduler and its results arrive on the main thread for the
        // view updates.
        return ConversationDao.getConclusionInfo(serviceDetailid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverSubscriber<ConclusionInfo>(observer) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // RxJava calls onStart on the subscribing thread before the request runs,
                        // so the loading state appears at once.
                        emptyLayout.setType(2);
                    }
                });
    }

    /**
     * Updates the patient section only when a patient is present; otherwise those views keep their
     * current text. The team title, doctor rows and conclusion are set in either case.
     */
    final void onResponse(ConclusionInfo response) {
        Patient patient = response.getPatient();
        if (patient != null) {
            // For a patient named X the title becomes "X的会诊报告".
            bar.setTitle(String.format("%s的会诊报告", patient.getName()));
            patientNameTextView.setText(Html.fromHtml(getString(R.string.patient_name_format, patient.getName())));
            patientGenderTextView.setText(Html.fromHtml(getString(R.string.patient_gender_format, patient.getSex())));
            String birthday = String.valueOf(patient.getBirthday());
            patientBirthdayTextView.setText(Html.fromHtml(getString(R.string.patient_birthday_format, birthday)));
            patientRelationTextView.setText(Html.fromHtml(getString(R.string.patient_relation_format, String.valueOf(patient.getRelationString()))));
        }

        teamTitleTextView.setText(response.getTeamtitle());
        List<ConsultationMember.DoctorsEntity> lists = response.getMembers();
        if (lists != null) {
            int doctorCount = lists.size();
            // Clears earlier rows so that a repeated response does not duplicate the list.
            doctorsLinearLayout.removeAllViews();
            for (int i=0; i<doctorCount; i++) {
                ConsultationMember.DoctorsEntity doctorMember = lists.get(i);
                // Inflated against the container for its layout params but not attached; the next
                // line adds it explicitly.
                View doctorView = LayoutInflater.from(this).inflate(R.layout.item_consultation_member, doctorsLinearLayout, false);
                doctorsLinearLayout.addView(doctorView);
                doctorView.setOnClickListener(new DoctorClickListener(doctorMember));
                // 将控件显示在手机上

                // 头像
                SimpleDraweeView photoView = (SimpleDraweeView) doctorView.findViewById(R.id.head_image);
                FrescoImageLoader.displayImage(photoView, doctorMember.getHeadphoto(), resizeOptions, resizeOptions);
                // 名字
                TextView nameView = (TextView) doctorView.findViewById(R.id.name);
                nameView.setText(doctorMember.getDoctorname());
                // 职称
                TextView titleView = (TextView) doctorView.findViewById(R.id.title);
                titleView.setText(doctorMember.getTitlename());
                // 医院
                TextView descView = (TextView) doctorView.findViewById(R.id.desc);
                descView.setText(doctorMember.getHospname());
                // 状态
                TextView statusText = (TextView) doctorView.findViewById(R.id.text_status);
                // The host badge shows only when the string form of getIshost() equals "1"; any
                // other value, including null, hides it with GONE.
                statusText.setVisibility("1".equals(String.valueOf(doctorMember.getIshost())) ? View.VISIBLE : View.GONE);

                // 分割线
                if (i < doctorCount - 1) {
                    View divideLine = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.divider_height));
                    int left = (int) getResources().getDimension(R.dimen.divider_margin);
                    // Only the left side is inset, so the divider starts at divider_margin and
                    // runs to the right edge.
                    params.setMargins(left, 0, 0, 0);
                    doctorsLinearLayout.addView(divideLine, params);
                }
            }
        }

        consultationConclusionTextView.setText(response.getCompositeopinions());
    }

    /**
     * Static, so it keeps no reference to the activity and takes the context from the clicked view
     * instead.
     */
    static class DoctorClickListener implements View.OnClickListener {
        private final ConsultationMember.DoctorsEntity memberItem;

        DoctorClickListener(ConsultationMember.DoctorsEntity member) {
            this.memberItem = member;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Context context = v.getContext();
            // When the package name ends in "pt", an ACTION_VIEW intent is sent with the doctor id
            // as the URI's id parameter. Otherwise the doctor activity is loaded by class name and
            // given the id as the "rid" string extra. If that class is not found, the stack trace
            // is printed and nothing opens.
            if (context.getPackageName().endsWith("pt")) { // 包名以pt结尾时通过链接打开医生页面
                context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("norrivia://clinic?id=" + memberItem.getDoctorid())));
            } else {
                try {
                    context.startActivity(new Intent(context, Class.forName("com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_"))
                            .putExtra("rid", String.valueOf(memberItem.getDoctorid())));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
