/*
 * Handles the reply to a doctor delete request from NewDoctorActivity, showing the loading view
 * for as long as the request runs.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorDeleteHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final NewDoctorActivity activity;

    DoctorDeleteHandler(NewDoctorActivity activity) {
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
    public void onSuccess(ResponseParams<BaseMarker> responseParams) {
        super.onSuccess(responseParams);
        // Only code "000" shows the success toast and reloads the list; any other code ends
        // silently, apart from onFinish hiding the loading view.
        if (responseParams.getCode().equals("000")) {
            activity.showToast("删除成功！", Toast.LENGTH_SHORT);
            activity.loadNewDoctorList();
        }
    }
}
