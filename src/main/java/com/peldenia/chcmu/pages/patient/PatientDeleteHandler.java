/*
 * Handles the reply to a delete-patient request from the patient info screen, showing the loading
 * view while it runs. On code "000" it removes the patient's local row by the activity's rId, sets
 * RESULT_OK, closes the prompt and finishes the screen. Other codes close the prompt and show the
 * server message.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PatientDeleteHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    private final PatientInfoActivity_ activity;

    PatientDeleteHandler(PatientInfoActivity_ activity) {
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
    public void onSuccess(String responseString, ResponseParams<BaseMarker> response) {
        super.onSuccess( responseString, response);
        if (response != null && "000".equals(response.getCode())) {
            PatientDao2 patientDao = new PatientDao2(activity.getApplicationContext());
            patientDao.deleteByRid(activity.rId);

            activity.showToast("删除成功！",Toast.LENGTH_SHORT);
            activity.setResult(activity.RESULT_OK);
            activity.hidePromptDialog();
            activity.finish();
        } else {
            activity.hidePromptDialog();
            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }
    }

    /**
     * A network failure only toasts: the prompt dialog stays open and no local data changes.
     */
    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);

        activity.showToast( "访问服务器异常！请稍后再试！",Toast.LENGTH_SHORT);
    }
}
