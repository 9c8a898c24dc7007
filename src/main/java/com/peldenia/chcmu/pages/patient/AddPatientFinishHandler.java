/*
 * Handles the reply to an add-patient request made from the patient info screen, with the loading
 * view shown while it runs. Success toasts and closes the screen without setting a result, and
 * failure shows the server message as a toast.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.PatientAcceptEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddPatientFinishHandler extends HttpResponseHandler<ResponseParams<PatientAcceptEntity>> {
    private final PatientInfoActivity_ activity;

    AddPatientFinishHandler(PatientInfoActivity_ activity) {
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
    public void onSuccess(String responseString, ResponseParams<PatientAcceptEntity> response) {
        super.onSuccess(responseString, response);
        if (response.getCode().equals("000")) {
            activity.showToast("添加患者成功",Toast.LENGTH_SHORT);
            activity.finish();
        } else {
            // The toast uses the application context; makeText returns a Toast, so the instanceof
            // check always passes and the GrowingIO agent shows it.
            Toast toast = Toast.makeText(activity.getApplicationContext(),
                    response.getMsg(), Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }
    }
}
