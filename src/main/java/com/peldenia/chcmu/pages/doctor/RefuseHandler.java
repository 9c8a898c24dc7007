/*
 * Handles the reply to refusing a new doctor in NewDoctorActivity, showing the loading view until
 * the request finishes.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class RefuseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final NewDoctorActivity activity;

    RefuseHandler(NewDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonString, ResponseParams<BaseMarker> o) {
        super.onSuccess(jsonString, o);
        // Only "000" toasts, reloads the doctor list and closes the prompt dialog; any other code
        // leaves the dialog open and shows no message.
        if (o.getCode().equals("000")) {
            Toast toast = Toast.makeText(activity, "已拒绝", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            activity.loadNewDoctorList();
            activity.hidePromptDialog();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }
}
