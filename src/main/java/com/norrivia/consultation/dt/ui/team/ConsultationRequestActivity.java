/*
 * Shows one consultation request and lets the doctor go on to organise its members. onLoadData
 * fetches the request on an IO thread and hands it to the given observer on the main thread.
 * onResponse then fills the header views that onHeaderViewCreated cached: patient details, the
 * chief complaint with a four-column image grid, and a label for an empty record list. It also
 * keeps the response's patient. The confirm button asks for confirmation, and on OK it opens
 * OrganizeConsultationActivity with the inherited serviceDetailId and that stored patient.
 */
package com.norrivia.consultation.dt.ui.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norrivia.base.ui.Bar;
import com.norrivia.consulation.entities.ConsultationPatient;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.ui.BaseConsultationRequestActivity;
import com.norrivia.consultation.dt.ui.patient.PictureAdapter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultationRequestActivity extends
        BaseConsultationRequestActivity<ConsultationPatient> {

    /**
     * Intent extra key. startIntent stores the id under it as a decimal string, so 42 is stored as
     * "42".
     */
    private final static String SERVICEDETAIL_ID = "servicedetailid";
    private TextView patientNameTextView;
    private TextView patientGenderTextView;
    private TextView patientBirthdayTextView;
    private TextView patientRelationTextView;
    private TextView patientDescTextView;
    private GridView patientDescGridView;
    private TextView noHistoryTextView;
    private Patient patient;

    /**
     * The int id is turned into a String because onLoadData receives the id as a String.
     */
    public static Intent startIntent(Context context, int serviceDetailId) {
        Intent intent = new Intent(context, ConsultationRequestActivity.class);
        intent.putExtra(SERVICEDETAIL_ID, String.valueOf(serviceDetailId));
        return intent;
    }

    @Override
    protected void onBarCreated(Bar bar) {
        super.onBarCreated(bar);
        bar.setTitle("会诊请求");
        // The navigation button finishes this activity instead of using the default back handling.
        bar.setNavigationOnClickListener(navigationClickListener);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        // Inflated with a null parent, so the header root's own layout params from the XML are not
        // applied by a parent.
        return inflater.inflate(R.layout.layout_consultation_request_header,
                null);
    }

    @Override
    protected void onHeaderViewCreated(View headerView) {
        // onResponse writes into the views cached here, so they stay null until this method has
        // run.
        patientNameTextView = (TextView) headerView.findViewById(R.id.text_patient_name);
        patientGenderTextView = (TextView) headerView.findViewById(R.id.text_patient_gender);
        patientBirthdayTextView = (TextView) headerView.findViewById(R.id.text_patient_birthday);
        patientRelationTextView = (TextView) headerView.findViewById(R.id.text_patient_relation);
        patientDescTextView = (TextView) headerView
                .findViewById(R.id.text_consultation_patient_desc);
        patientDescGridView = (GridView) headerView
                .findViewById(R.id.grid_consultation_patient_desc_image);
        patientDescGridView.setOnItemClickListener(descGridViewItemClickListener);
        noHistoryTextView = (TextView) headerView.findViewById(R.id.text_no_history);
    }

    @Override
    protected View createFooterView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the inflated footer itself is returned and the parent is not
        // changed.
        return inflater.inflate(R.layout.fragment_team_consultation_request,
                parent, false);
    }

    @Override
    protected void onFooterViewCreated(View footerView) {
        footerView.findViewById(R.id.btn_confirm).setOnClickListener(confirmListener);
    }

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The negative button only dismisses the dialog. Only the positive button goes on to
            // organise members.
            new AlertDialog.Builder(v.getContext()).setMessage("现在为该患者组织会诊成员吗？")
                    .setNegativeButton("现在不组织", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Uses the patient field from the last onResponse. If no response has
                            // arrived yet, it passes null.
                            navigationToDoctorList();
                        }
                    }).show();
        }
    };

    private final View.OnClickListener navigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ConsultationRequestActivity.this.finish();
        }
    };

    @Override
    protected Subscription onLoadData(String serviceDetailId,
            Observer<ConsultationPatient> observer) {
        // Work runs on the IO scheduler and results arrive on the main thread, so the observer can
        // update views. The returned Subscription lets the caller cancel the request.
        return ConsultationDao.dgetconfirminfo(serviceDetailId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected String defualtAction() {
        return "退单处理";
    }

    @Override
    protected void onResponse(ConsultationPatient response) {
        // The base class handles the response first, and then this class fills its own header
        // views.
        super.onResponse(response);
        // This local variable hides the patient field of the same name. The field is only assigned
        // at the end of the method.
        Patient patient = response.getPatient();
        // If the patient is null, the four patient labels keep whatever text they already had.
        if (patient != null) {
            patientNameTextView
                    .setText(Html.fromHtml(getString(R.string.patient_name_format, patient.getName())));
            patientGenderTextView.setText(Html.fromHtml(getString(R.string.patient_gender_format,
                    patient.getSex())));
            patientBirthdayTextView.setText(Html.fromHtml(getString(
                    R.string.patient_birthday_format, patient.getBirthday())));
            patientRelationTextView.setText(Html.fromHtml(getString(
                    R.string.patient_relation_format, patient.getRelationString())));
        }
        // The text and images are shown only when a complaint exists and its chief complaint is
        // non-empty. Otherwise the grid gets no adapter.
        if(response.getComplaint() != null && !TextUtils.isEmpty(response.getComplaint().getChiefcomplaint())) {
            this.patientDescTextView.setText(response.getComplaint().getChiefcomplaint());

            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The number of grid columns, not a pixel width.
            final int width = 4;
            // screen width minus 60dp of margins, split into four columns
            final int imageRealWidth = (int) (metrics.widthPixels - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 60.0F, metrics));
            // For example, a 1080 px wide screen at density 3 gives 60 dp = 180 px, and 900 / 4 =
            // 225 px per picture.
            PictureAdapter pictureAdapter = new PictureAdapter(imageRealWidth / width);
            pictureAdapter.getPictures().addAll(response.getComplaint().getUrls());
            this.patientDescGridView.setAdapter(pictureAdapter);
        }
        // The no-history label is visible only when the medical record list has zero entries.
        this.noHistoryTextView.setVisibility(response.getMedicalrecords().size() == 0 ? View.VISIBLE : View.GONE);
        // Saved for navigationToDoctorList. It may be null.
        this.patient = response.getPatient();
    }

    final void navigationToDoctorList() {
        startActivity(OrganizeConsultationActivity.startIntent(this,serviceDetailId, patient));
    }
}
