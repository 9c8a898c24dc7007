/*
 * Lets a doctor review an entrusted consultation request and then accept or reject it. Header and
 * footer views come from createHeaderView and createFooterView and are bound in the matching
 * on...Created hooks. Data comes from onLoadData and is shown by onResponse, which fills the
 * patient header, the complaint pictures and the no-history note. Accepting goes through a confirm
 * dialog to realAcceptEntrust, which shows a progress dialog and sends dacceptentrust; on success
 * it opens InviteDoctorActivity and finishes. Rejecting goes through a confirm dialog to
 * RejectEntrustRequestActivity, and a RESULT_OK from that screen closes this one.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.app.Dialog;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.consulation.entities.ConsultationPatient;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.ui.BaseConsultationRequestActivity;
import com.norrivia.consultation.dt.ui.InviteDoctorActivity;
import com.norrivia.consultation.dt.ui.patient.PictureAdapter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EntrustRequestActivity extends BaseConsultationRequestActivity<ConsultationPatient> {

    /**
     * Only the order id is passed, as a string extra.
     */
    public static Intent startIntent(Context context,int doctorOrder){
        Intent intent = new Intent(context,EntrustRequestActivity.class);
        intent.putExtra("servicedetailid",String.valueOf(doctorOrder));
        return intent;
    }

    /**
     * Request code that ties the reject screen's result back to onActivityResult.
     */
    private static final int REQ_REJECT_ENTRUST = 1;
    private TextView patientNameTextView;
    private TextView patientGenderTextView;
    private TextView patientBirthdayTextView;
    private TextView patientRelationTextView;
    private TextView patientDescTextView;
    private GridView patientDescGridView;
    private TextView noHistoryTextView;

    @Override
    protected void onBarCreated(Bar bar) {
        super.onBarCreated(bar);
        bar.setTitle("委托会诊");
        // The bar's back arrow simply finishes this screen without touching the request.
        bar.setNavigationOnClickListener(navigationClickListener);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_consultation_request_header, null);
    }

    @Override
    protected void onHeaderViewCreated(View headerView) {

        patientNameTextView = (TextView) headerView.findViewById(R.id.text_patient_name);
        patientGenderTextView = (TextView) headerView.findViewById(R.id.text_patient_gender);
        patientBirthdayTextView = (TextView) headerView.findViewById(R.id.text_patient_birthday);
        patientRelationTextView = (TextView) headerView.findViewById(R.id.text_patient_relation);
        patientDescTextView = (TextView) headerView.findViewById(R.id.text_consultation_patient_desc);
        patientDescGridView = (GridView) headerView.findViewById(R.id.grid_consultation_patient_desc_image);
        patientDescGridView.setOnItemClickListener(descGridViewItemClickListener);
        noHistoryTextView = (TextView) headerView.findViewById(R.id.text_no_history);
    }

    @Override
    protected View createFooterView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the footer comes back unattached and the caller places it.
        return inflater.inflate(R.layout.fragment_entrust_consultation_request, container, false);
    }

    @Override
    protected void onFooterViewCreated(View footerView) {
        //接受按钮
        footerView.findViewById(R.id.button_accept).setOnClickListener(acceptListener);
        //拒绝按钮
        footerView.findViewById(R.id.button_refuse).setOnClickListener(refuseListener);
    }

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            EntrustRequestActivity.this.finish();
        }
    };

    private View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            acceptEntrustLocked();
        }
    };

    private View.OnClickListener refuseListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            rejectEntrustLocked();
        }
    };

    @Override
    protected Subscription onLoadData(String serviceDetailId, Observer<ConsultationPatient> observer) {
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // observer can update views directly.
        return ConsultationDao.dgetconfirminfo(serviceDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected String defualtAction() {
        return "拒绝处理";
    }

    @Override
    protected void onResponse(ConsultationPatient response) {
        super.onResponse(response);
        Patient patient = response.getPatient();
        // With no patient, the four header fields keep whatever the layout sets.
        if(patient != null){
            patientNameTextView.setText(Html.fromHtml(getString(R.string.patient_name_format,patient.getName())));
            patientGenderTextView.setText(Html.fromHtml(getString(R.string.patient_gender_format,patient.getSex())));
            patientBirthdayTextView.setText(Html.fromHtml(getString(R.string.patient_birthday_format,patient.getBirthday())));
            patientRelationTextView.setText(Html.fromHtml(getString(R.string.patient_relation_format,patient.getRelationString())));
        }
        // The description and picture grid are filled only when a non-empty chief complaint
        // exists; otherwise they stay as inflated.
        if(response.getComplaint() != null && !TextUtils.isEmpty(response.getComplaint().getChiefcomplaint())){
            patientDescTextView.setText(response.getComplaint().getChiefcomplaint());
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Reserves 60dp of horizontal space, which is 180px at a density of 3.
            float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,60.0F,displayMetrics);
            // The remaining width is split into four columns. On a 1080px screen, 1080 - 180 = 900
            // is cast to int, and 900 / 4 = 225px per picture.
            int itemWidth = (int)(displayMetrics.widthPixels - offset) / 4;
            PictureAdapter adapter = new PictureAdapter(itemWidth);
            adapter.getPictures().addAll(response.getComplaint().getUrls());
            patientDescGridView.setAdapter(adapter);
        }
        // An empty medical record list shows the no-history text, and any records hide it.
        noHistoryTextView.setVisibility(response.getMedicalrecords().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK from the reject screen closes this one. Backing out of that screen leaves
        // the request open for another decision.
        if(resultCode == RESULT_OK){
            if(REQ_REJECT_ENTRUST == requestCode){
                finish();
            }
        }
    }

    //接受委托会诊
    final void acceptEntrustLocked(){
        // Nothing is sent until the doctor confirms, and the negative button only closes the
        // dialog.
        new AlertDialog.Builder(EntrustRequestActivity.this)
                .setMessage("接受患者会诊委托，并为患者组织会诊成员提供会诊服务，您接受吗？")
                .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        realAcceptEntrust();
                    }
                })
                .setNegativeButton("再考虑下", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Holds the progress dialog from realAcceptEntrust so the accept observer can dismiss it on
     * completion or error.
     */
    Dialog mDialog;

    //提交接受会诊委托请求
    final void realAcceptEntrust(){
        mDialog = DialogUtils.progressIndeterminateDialog(EntrustRequestActivity.this);
        // The "1" and "" arguments go to dacceptentrust as they stand. The subscription is handed
        // to addSubscription rather than kept here.
        addSubscription(ConsultationDao.dacceptentrust(serviceDetailId,"1","")
                .subscribe(acceptResponseObserver));
    }

    private ResonseObserver<EmptyEntity> acceptResponseObserver = new ResonseObserver<EmptyEntity>(){

        @Override
        public void onCompleted() {
            // Together with onError, this closes the progress dialog on both success and failure.
            DialogUtils.dismiss(mDialog);
        }

        @Override
        public void onNext(EmptyEntity relationship) {
            //跳转到 邀请医生 页面
            Intent intent = new Intent(EntrustRequestActivity.this, InviteDoctorActivity.class);
            intent.putExtra("servicedetailid",serviceDetailId);
            startActivity(intent);
            // Finishing here means that going back from InviteDoctorActivity does not return to
            // the request that was just accepted.
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // The base observer's error handling runs before the progress dialog is dismissed.
            super.onError(e);
            DialogUtils.dismiss(mDialog);
        }
    };

    //拒绝委托会诊
    final void rejectEntrustLocked(){
        // Confirmation only; the refusal itself is entered on the next screen.
        new AlertDialog.Builder(EntrustRequestActivity.this)
                .setMessage("您确定要拒绝该患者的会诊委托请求吗？拒绝后系统将为您作退单处理。")
                .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        realRejectEntrust();
                    }
                })
                .setNegativeButton("再考虑下", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    final void realRejectEntrust(){
        // No reject request is sent here. The result comes back under REQ_REJECT_ENTRUST and is
        // handled in onActivityResult.
        startActivityForResult(RejectEntrustRequestActivity.startIntent(this, serviceDetailId), REQ_REJECT_ENTRUST);
    }
}
