/*
 * Applies a patient detail reply to the patient info screen. On code "000" it copies service,
 * follow-up and identity fields onto the activity, builds a medical-record summary for the
 * description view, and calls updateView. The loading view covers the request, the description
 * hint is set after every parsed reply, and a network failure only toasts.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.Medicalrecords;
import com.peldenia.chcmu.entities.PatientInfoItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class PatientInfoLoadHandler extends HttpResponseHandler<ResponseParams<PatientInfoItemEntity>> {
    private final PatientInfoActivity_ activity;

    PatientInfoLoadHandler(PatientInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<PatientInfoItemEntity> response) {
        super.onSuccess( response);
        if (response.getCode().equals("000")) {
            PatientInfoItemEntity patient = response.getObj();
            // Each record's time, department and hospital are joined with newline, tab and
            // newline, and the last hospital gets no trailing newline; empty parts are skipped.
            StringBuilder sb = new StringBuilder();
            if (patient != null) {

                activity.serviceType = patient.getIsarranged();
                activity.followUpId = patient.getFlowupid();
                activity.hasService = patient.getHasservice();
                activity.agentId = patient.getAgentid();
                activity.relaid = patient.getRelaid();
                activity.url = patient.getUrl();
                List<Medicalrecords> meList = patient.getMedicalrecords();
                if (meList != null && meList.size() > 0) {
                    int i = 0;
                    for (Medicalrecords meca : meList) {
                        i++;
                        if (!TextUtils.isEmpty(meca.getTime())) {

                            sb.append(meca.getTime() + "\n");

                        }
                        if (!TextUtils.isEmpty(meca.getDept())) {

                            sb.append(meca.getDept() + "\t");

                        }
                        if (!TextUtils.isEmpty(meca.getHospital())) {
                            // For two full records t1/d1/h1 and t2/d2/h2 the text is
                            // "t1\nd1\th1\nt2\nd2\th2"; if the last record lacks a hospital, the
                            // previous hospital's newline stays at the end.
                            if (meList.size() == i) {
                                sb.append(meca.getHospital());

                            } else {
                                sb.append(meca.getHospital() + "\n");

                            }
                        }


                    }

                }
                // The summary only fills an empty description, so text already shown is kept;
                // mState is then set to 2 and a DescRunnable is queued on the view to run after
                // this callback.
                if (TextUtils.isEmpty(activity.desc.getText().toString())) {
                    activity.desc.setText(sb.toString());
                    activity.mState = 2;
                    activity.desc.post(activity.new DescRunnable());
                }
                activity.rId = patient.getRid();
                activity.patientName = patient.getName();
                activity.agentId = patient.getAgentid();
                activity.photo = patient.getPhoto();
                activity.patientSex = patient.getSex();
                activity.patientAge = patient.getAge();
                activity.relaid = patient.getRelaid();
                activity.diseases = patient.getDiseases();
                activity.updateView();
            }

        } else {
            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }
        // Reached for both success and error codes, but not on network failure.
        activity.desc.setHint("尚未填写健康档案");
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);

        activity.showToast("访问服务器异常！请稍后再试！",Toast.LENGTH_SHORT);
    }
}
