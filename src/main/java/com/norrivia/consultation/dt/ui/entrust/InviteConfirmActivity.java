package com.norrivia.consultation.dt.ui.entrust;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.entities.CallResponse;
import com.norrivia.consultation.dt.entities.ConsultationQuery;
import com.norrivia.consultation.dt.entities.TeamMember;
import com.norrivia.consultation.dt.ui.BaseConsultationRequestActivity;
import com.norrivia.consultation.dt.ui.patient.PictureAdapter;
import com.norrivia.view.widget.AsyncImageView;

import rx.Observer;
import rx.Subscription;

public class InviteConfirmActivity extends BaseConsultationRequestActivity<ConsultationQuery> {

    private static final String SERVICEDETAIL_ID = "servicedetailid";
    PopupWindow callConfirmWindow;
    AlertDialog callDialog;

    private TextView doctorInfoTitleTextView;
    private AsyncImageView doctorAvatarImageView;
    private TextView doctorNameTextView;
    private TextView doctorDegreeTextView;
    private TextView doctorHospitalTextView;
    private TextView doctorDescTextView;

    private TextView patientNameTextView;
    private TextView patientGenderTextView;
    private TextView patientBirthdayTextView;
    private TextView patientRelationTextView;
    private TextView patientDescTextView;
    private GridView patientDescGridView;

    private TextView noHistoryTextView;

    ConsultationQuery consultationQuery;
    AlertDialog mDialog;

    Toolbar toolbar;

    private View.OnClickListener refuseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new AlertDialog.Builder(InviteConfirmActivity.this)
                    .setMessage(String.format("确定拒绝%s医生的邀请吗?", consultationQuery.getDoctorname()))
                    .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // mDialog is replaced on each confirmation. AcceptEntrustObserver
                            // closes whichever dialog is current when it runs.
                            mDialog = DialogUtils.progressIndeterminateDialog(InviteConfirmActivity.this);
                            // The refuse path sends "2" for the same service detail id. The accept
                            // path sends "1".
                            addSubscription(
                                    ConsultationDao.dacceptconsultation(serviceDetailId, "2")
                                            .subscribe(new AcceptEntrustObserver())
                            );
                        }
                    })
                    .setNegativeButton("再考虑下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };
    private View.OnClickListener acceptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(String.format("确定接受%s医生的邀请吗?", consultationQuery.getDoctorname()))
                    .setPositiveButton("接受", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mDialog = DialogUtils.progressIndeterminateDialog(InviteConfirmActivity.this);
                            addSubscription(
                                    ConsultationDao.dacceptconsultation(serviceDetailId, "1")
                                            .subscribe(new AcceptEntrustObserver())
                            );
                        }
                    })
                    .setNegativeButton("再考虑下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };

    private AdapterView.OnItemClickListener descGridViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pager opens at the tapped position. The total count comes from the adapter,
            // which was filled from the same getUrls() list.
            Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(parent.getContext(),
                    new ImagePagerActivity.Data(consultationQuery.getComplaint().getUrls(),
                            position, parent.getAdapter().getCount(), false, BucketType.PRIVATE));
            startActivity(intent);
        }
    };

    /**
     * The id is stored as a String extra under SERVICEDETAIL_ID.
     */
    public static Intent startIntent(Context context, int serviceDetailId) {
        Intent intent = new Intent(context, InviteConfirmActivity.class);
        intent.putExtra(SERVICEDETAIL_ID, String.valueOf(serviceDetailId));
        return intent;
    }

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    protected void onBarCreated(Bar bar) {
        super.onBarCreated(bar);
        toolbar = bar.getToolbar();

        bar.setTitle("会诊邀请确认");
        bar.setNavigationOnClickListener(backListener);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        // Inflated with no parent, so the root layout params are not applied here.
        return inflater.inflate(R.layout.activity_invite_confirm, null);
    }

    @Override
    protected void onHeaderViewCreated(View view) {
        doctorInfoTitleTextView = (TextView) view.findViewById(R.id.text_doctor_info_title);
        doctorAvatarImageView = (AsyncImageView) view.findViewById(R.id.image_icon);
        doctorNameTextView = (TextView) view.findViewById(R.id.text_name);
        doctorDegreeTextView = (TextView) view.findViewById(R.id.text_degree);
        doctorHospitalTextView = (TextView) view.findViewById(R.id.text_hospital);
        doctorDescTextView = (TextView) view.findViewById(R.id.text_description);

        patientNameTextView = (TextView) view.findViewById(R.id.text_patient_name);
        patientGenderTextView = (TextView) view.findViewById(R.id.text_patient_gender);
        patientBirthdayTextView = (TextView) view.findViewById(R.id.text_patient_birthday);
        patientRelationTextView = (TextView) view.findViewById(R.id.text_patient_relation);
        patientDescTextView = (TextView) view.findViewById(R.id.text_consultation_patient_desc);
        patientDescGridView = (GridView) view.findViewById(R.id.grid_consultation_patient_desc_image);
        patientDescGridView.setOnItemClickListener(descGridViewItemClickListener);

        noHistoryTextView = (TextView) view.findViewById(R.id.text_no_history);

        // The call button is in the header and only opens the confirm popup. The call itself is
        // placed from callActionListener.
        view.findViewById(R.id.button_call).setOnClickListener(callListener);
    }

    @Override
    protected View createFooterView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_entrust_consultation_request, parent, false);
    }

    @Override
    protected void onFooterViewCreated(View view) {
        Button acceptButton = (Button) view.findViewById(R.id.button_accept);
        acceptButton.setText("接受邀请");
        acceptButton.setOnClickListener(acceptClickListener);

        Button rejectButton = (Button) view.findViewById(R.id.button_refuse);
        rejectButton.setText("拒绝邀请");
        rejectButton.setOnClickListener(refuseClickListener);
    }

    @Override
    protected Subscription onLoadData(String serviceDetailId, Observer<ConsultationQuery> observer) {
        return ConsultationDao.dconsultationquery(serviceDetailId)
                .subscribe(observer);
    }

    @Override
    protected String defualtAction() {
        return "拒绝处理";
    }

    @Override
    protected void onResponse(ConsultationQuery consultationQuery) {
        assert consultationQuery != null;
        // The field is set before super.onResponse and before any view is filled. The accept,
        // refuse and image listeners all read it, and would throw on null before the first
        // response.
        this.consultationQuery = consultationQuery;
        super.onResponse(consultationQuery);

        {
            TeamMember teamMember = consultationQuery.getDoctor();
            if (teamMember != null) {
                doctorInfoTitleTextView.setText(teamMember.getDoctorname() + "基本信息");
                doctorAvatarImageView.setImageUrl(teamMember.getHeadphoto());
                doctorNameTextView.setText(teamMember.getDoctorname());
                doctorDegreeTextView.setText(teamMember.getTitlename());
                doctorHospitalTextView.setText(teamMember.getHospname());
                doctorDescTextView.setText(teamMember.getGoodat());
            }
        }

        Patient patient = consultationQuery.getPatient();
        if (patient != null) {
            patientNameTextView.setText(Html.fromHtml(getString(R.string.patient_name_format, patient.getName())));
            patientGenderTextView.setText(Html.fromHtml(getString(R.string.patient_gender_format, patient.getSex())));
            patientBirthdayTextView.setText(Html.fromHtml(getString(R.string.patient_birthday_format, patient.getBirthday())));
            patientRelationTextView.setText(Html.fromHtml(getString(R.string.patient_relation_format, patient.getRelationString())));
        }
        // The image grid is filled only when the complaint text is non-empty, so images with no
        // text are never shown. The grid click listener depends on this, since it reads
        // getComplaint() only once an adapter exists.
        if (consultationQuery.getComplaint() != null && !TextUtils.isEmpty(consultationQuery.getComplaint().getChiefcomplaint())) {
            patientDescTextView.setText(consultationQuery.getComplaint().getChiefcomplaint());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Each thumbnail is a quarter of the screen width left after 60dp is taken off.
            // Example: 1080px wide at density 3 gives 60dp = 180px, so (1080 - 180) / 4 = 225px.
            // The cast truncates before the integer division.
            int width = (int) (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm)) / 4;
            PictureAdapter adapter = new PictureAdapter(width);
            adapter.getPictures().addAll(consultationQuery.getComplaint().getUrls());
            patientDescGridView.setAdapter(adapter);
        }
        // getMedicalrecords() must not be null here. The "no history" label is visible only when
        // the list is empty.
        noHistoryTextView.setVisibility(consultationQuery.getMedicalrecords().size() != 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Shared by accept and refuse. A successful response closes this screen, and the progress
     * dialog is closed on both completion and error.
     */
    class AcceptEntrustObserver extends ResonseObserver<EmptyEntity> {

        @Override
        public void onCompleted() {
            DialogUtils.dismiss(mDialog);
        }

        @Override
        public void onNext(EmptyEntity emptyEntity) {
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // The base observer handles the error first, and then the progress dialog is closed.
            super.onError(e);
            DialogUtils.dismiss(mDialog);
        }
    }

    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callConfirmWindow.dismiss();
        }
    };

    /**
     * onNext closes the "calling" progress dialog before showing the server message, and onError
     * closes it after the base observer handles the error.
     */
    Observer<? super CallResponse> callObserver = new ResonseObserver<CallResponse>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(CallResponse callResponse) {
            if (callDialog != null) {
                callDialog.dismiss();
            }
            Toast.makeText(InviteConfirmActivity.this, callResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (callDialog != null) {
                callDialog.dismiss();
            }
        }
    };

    public View.OnClickListener callActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The progress dialog is created with false, and is kept in callDialog so callObserver
            // can close it.
            callDialog = DialogUtils.progressIndeterminateDialog(v.getContext(), "拨打中...", false);

            // The popup is closed right after the request is sent, without waiting for the
            // response.
            ConsultationDao.callat(serviceDetailId).subscribe(callObserver);
            callConfirmWindow.dismiss();
        }
    };

    private View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is built once on the first tap and reused, so cancelListener and
            // callActionListener can only run after this block.
            if (callConfirmWindow == null) {
                View contentView = getLayoutInflater().inflate(R.layout.layout_call_confirm, null);
                contentView.findViewById(R.id.button_cancel).setOnClickListener(cancelListener);
                contentView.findViewById(R.id.button_call_action).setOnClickListener(callActionListener);

                callConfirmWindow = new PopupWindow(contentView);
                // Without a background drawable the popup would not close on an outside touch or
                // the back key on older platforms. An empty BitmapDrawable adds no visible
                // background.
                callConfirmWindow.setBackgroundDrawable(new BitmapDrawable());
                callConfirmWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                callConfirmWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // Relies on toolbar having been set in onBarCreated before the user can tap the call
            // button.
            callConfirmWindow.showAsDropDown(toolbar);
        }
    };
}
