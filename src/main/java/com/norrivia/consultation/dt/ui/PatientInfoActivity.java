/*
 * Shows one consultation's patient record: basic details, a chief complaint with a picture grid,
 * and a list of medical history rows. It also lets the doctor send a reminder asking the patient
 * to fill in missing data. onCreate reads the service detail id and the started flag from the
 * intent, builds the header and footer into PatientInfoAdapter, and calls loadData. loadData
 * fetches the record on an IO thread and delivers it on the main thread to observer, whose onNext
 * stores it in consultation and calls onResponse to fill the views. expandListener switches the
 * adapter's expanded state and the expand label together.
 */
package com.norrivia.consultation.dt.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.drawable.DrawableWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.api.ConsultationDao;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.entities.Consultation;
import com.norrivia.consulation.entities.ConsultationPatient;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.patient.PictureAdapter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientInfoActivity extends BaseActivity {

    /**
     * Set only in observer.onNext; the picture grid click reads its complaint urls.
     */
    Consultation consultation;
    private String serviceDetailId;
    /**
     * Read from the intent, default false. When false, the footer's reminder row is hidden, the
     * history list is wrapped with !started, and the expand label starts from this value.
     */
    private boolean started = false;

    /**
     * 患者基本资料
     */
    private TextView patientNameTextView;
    private TextView patientGenderTextView;
    private TextView patientBirthdayTextView;
    private TextView patientRelationTextView;

    /**
     * 主诉
     */
    private TextView patientDescTextView;
    private GridView patientDescGridView;

    private TextView noHistoryTextView;
    private TextView expandTextView;

    private RecyclerView recyclerView;

    EmptyLayout emptyLayout;

    PatientInfoAdapter adapter;

    /**
     * 提醒填写患者信息
     */
    Dialog dialog;
    Dialog progressDialog;
    View dialogView;
    EditText summaryEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceDetailId = getIntent().getStringExtra("servicedetailid");
        // Without a service detail id nothing can be loaded, so the activity finishes; the return
        // skips inflating the layout and starting the request.
        if (TextUtils.isEmpty(serviceDetailId)) {
            Log.d(getClass().getSimpleName(), "service_id is null");
            finish();
            return;
        }
        started = getIntent().getBooleanExtra("started", false);
        setContentView(R.layout.activity_patient_info);
        initBar(new Bar(this));
        initView();
        loadData();
    }

    protected void initView() {
        adapter = new PatientInfoAdapter();

        LayoutInflater inflater = LayoutInflater.from(this);

//        header start
        View layout = inflater.inflate(R.layout.layout_patient_info_header, adapter.getHeaderLayout(), false);
        adapter.addHeaderView(layout);

        patientNameTextView = (TextView) layout.findViewById(R.id.text_patient_name);
        patientGenderTextView = (TextView) layout.findViewById(R.id.text_patient_gender);
        patientBirthdayTextView = (TextView) layout.findViewById(R.id.text_patient_birthday);
        patientRelationTextView = (TextView) layout.findViewById(R.id.text_patient_relation);

        patientDescTextView = (TextView) layout.findViewById(R.id.text_consultation_patient_desc);
        patientDescGridView = (GridView) layout.findViewById(R.id.grid_consultation_patient_desc_image);

        patientDescGridView.setOnItemClickListener(descGridViewItemClickListener);

        noHistoryTextView = (TextView) layout.findViewById(R.id.text_no_history);
// header end

        // footer start
        layout = inflater.inflate(R.layout.layout_patient_info_footer, adapter.getHeaderLayout(), false);

        expandTextView = (TextView) layout.findViewById(R.id.text_expand);
        expandTextView.setOnClickListener(expandListener);
        layout.findViewById(R.id.add_patient_data).setOnClickListener(addPatientDataListener);

        adapter.addFooterView(layout);
        if (!started) {
            // The button's parent is hidden, so the whole reminder row disappears, not just the
            // button.
            View view = (View) layout.findViewById(R.id.add_patient_data).getParent();
            view.setVisibility(View.GONE);
        }
        // footer end

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.setOnLayoutClickListener(emptyLayoutListener);
    }

    /**
     * Tapping the empty layout retries the same request.
     */
    private View.OnClickListener emptyLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    /**
     * Each load is registered through addSubscription. onStart sets the empty layout to type 2
     * before the request runs; the shared observer then sets type 4 on completion or type 1 on
     * error.
     */
    final void loadData() {
        addSubscription(onLoadData(serviceDetailId, new ObserverSubscriber<ConsultationPatient>(observer) {
            @Override
            public void onStart() {
                super.onStart();
                emptyLayout.setType(2);
            }
        }));
    }

    /**
     * The DAO call runs on the RxJava IO scheduler and results come back on the Android main
     * thread, so observer can touch views directly.
     */
    private Subscription onLoadData(String serviceDetailId, Observer<ConsultationPatient> observer) {
        return ConsultationDao.getPatientInfo(serviceDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private AdapterView.OnItemClickListener descGridViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the image pager at the tapped index over the complaint's url list, with the
            // grid adapter's count as the total. The grid only gets an adapter in onResponse,
            // after consultation has been set.
            Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(parent.getContext(), new ImagePagerActivity.Data(consultation.getComplaint().getUrls(), position, parent.getAdapter().getCount(), false, BucketType.PRIVATE));
            startActivity(intent);
        }
    };

    private ResonseObserver<ConsultationPatient> observer = new ResonseObserver<ConsultationPatient>() {
        @Override
        public void onCompleted() {
            emptyLayout.setType(4);
        }

        @Override
        public void onNext(ConsultationPatient consultationPatient) {
            assert consultationPatient != null;
            consultation = consultationPatient;
            onResponse(consultationPatient);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            emptyLayout.setType(1);
        }
    };

    protected void initBar(Bar bar) {
        bar.setTitle("患者资料");
        bar.setNavigationOnClickListener(mBackListener);
    }

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Patient fields go through HTML-capable string resources. A null patient leaves the header
     * text unchanged.
     */
    protected void onResponse(ConsultationPatient consultationPatient) {
        Patient information = consultationPatient.getPatient();
        if (information != null) {
            patientNameTextView.setText(Html.fromHtml(getString(R.string.patient_name_format, information.getName())));
            patientGenderTextView.setText(Html.fromHtml(getString(R.string.patient_gender_format, information.getSex())));
            patientBirthdayTextView.setText(Html.fromHtml(getString(R.string.patient_birthday_format, information.getBirthday())));
            patientRelationTextView.setText(Html.fromHtml(getString(R.string.patient_relation_format, information.getRelationString())));
        }

        // The complaint text and picture grid are filled only when there is a non-empty chief
        // complaint; otherwise the grid keeps whatever adapter it had before.
        if (consultationPatient.getComplaint() != null && !TextUtils.isEmpty(consultationPatient.getComplaint().getChiefcomplaint())) {
            patientDescTextView.setText(consultationPatient.getComplaint().getChiefcomplaint());

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Cell width is a quarter of the screen width after 60dp of margins. On a 1080px-wide
            // screen at density 3 this is (1080 - 180) / 4 = 225px.
            int width = (int) ((metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics)) / 4);


            PictureAdapter pictureAdapter = new PictureAdapter(width);
            pictureAdapter.getPictures().addAll(consultationPatient.getComplaint().getUrls());
            patientDescGridView.setAdapter(pictureAdapter);
        }

        // The no-history text shows only for an empty record list. The expand toggle shows only
        // for more than two records, the same threshold PatientInfoAdapter.setExpand uses.
        noHistoryTextView.setVisibility(consultationPatient.getMedicalrecords().size() == 0 ? View.VISIBLE : View.GONE);
        expandTextView.setVisibility(consultationPatient.getMedicalrecords().size() > 2 ? View.VISIBLE : View.GONE);
        // The records are wrapped with !started, and the label is set from started, so both take
        // their first state from the same flag.
        adapter.setNewData(new WrappedList<>(consultationPatient.getMedicalrecords(), !started));
        this.onExpandChanged(started);
    }

    private View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The old state is passed to onExpandChanged. After collapsing, the label reads 展开
            // with the tinted down arrow; after expanding, it reads 收起 with the up arrow.
            boolean expand = adapter.isExpand();
            adapter.setExpand(!expand);
            onExpandChanged(expand);
        }
    };

    /**
     * True gives the text 展开 and the down arrow, wrapped and tinted with the theme colour. False
     * gives 收起 and the untinted up arrow. The drawable is placed at the end side of the text.
     */
    final void onExpandChanged(boolean expand) {
        expandTextView.setText(expand ? "展开" : "收起");
        DrawableWrapper open = new DrawableWrapper(getResources().getDrawable(R.drawable.icon_green_arrow_down));
        open.setTint(getResources().getColor(R.color.theme_color));
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(expandTextView, null, null, !expand ? getResources().getDrawable(R.drawable.icon_green_arrow_up) : open, null);
    }

    /**
     * 提醒患者填写信息
     */
    private View.OnClickListener addPatientDataListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog view and the dialog are built on the first tap and reused. Text typed
            // into the summary survives a cancel and shows again on the next open.
            if (dialogView == null) {
                dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_patient_info_dialog_add_data, null);
                summaryEditText = (EditText) dialogView.findViewById(R.id.text_summary);

                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String summary = String.valueOf(summaryEditText.getText());

                        // Whitespace-only input counts as empty; a prompt toast shows and the
                        // dialog stays open.
                        if (TextUtils.isEmpty(summary) || TextUtils.isEmpty(summary.trim())) {
                            Toast.makeText(PatientInfoActivity.this, "请填写所缺资料", Toast.LENGTH_SHORT).show();
                        } else {
                            // The input dialog is dismissed before sending. dpatientinforemind
                            // shows it again if sending fails, with the text still in place.
                            dialog.dismiss();
//                            发送
                            progressDialog = DialogUtils.progressIndeterminateDialog(v.getContext(), "正在发送");
                            dpatientinforemind(summary);
                        }
                    }
                });
            }

            if (dialog == null) {
                dialog = new AlertDialog.Builder(v.getContext(), R.style.MyDialogStyle)
                        .setView(dialogView)
                        .create();
            }
            dialog.show();
        }
    };

    /**
     * Sends the trimmed summary for this service detail id. onNext clears the summary field.
     * onCompleted closes the progress dialog and toasts success. onError closes the progress
     * dialog and reopens the input dialog so the doctor can retry.
     */
    final void dpatientinforemind(String summary) {
        ConsultationDao.remindPatientInfo(serviceDetailId, summary.trim())
                .subscribe(new ResonseObserver<EmptyEntity>() {
                    @Override
                    public void onCompleted() {
                        DialogUtils.dismiss(progressDialog);
                        Toast.makeText(PatientInfoActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(EmptyEntity empty) {
                        summaryEditText.setText(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtils.dismiss(progressDialog);
                        dialog.show();
                    }
                });
    }
}
