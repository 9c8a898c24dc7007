/*
 * Handles the profile submission response, showing a loading view while the request runs. On
 * status "000" the entered profile goes back to the caller as an OK result, and then the screen
 * either logs in to IM or closes. Other statuses show the server message as a toast.
 */
package com.peldenia.chcmu.pages.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.rigister.DataUditingEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class RegisterResultHandler extends
        HttpResponseHandler<ResponseParams<DataUditingEntity>> {
    final NewRegisterSuccessActivity activity;

    RegisterResultHandler(NewRegisterSuccessActivity activity) {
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
    public void onSuccess(String s, ResponseParams<DataUditingEntity> responseParams) {
        super.onSuccess(s, responseParams);
        if ("000".equals(s)) {
            Intent intent = new Intent();
            // The name is read from the edit field; title, hospital, department and photo come
            // from the activity's stored selections.
            intent.putExtra("doctorName", activity.doctorNameEditText.getText().toString());
            intent.putExtra("doctorTitle", activity.titleName);
            intent.putExtra("doctorHospital", activity.hospitalName);
            intent.putExtra("doctorDept", activity.departmentName);
            intent.putExtra("doctorPhoto", activity.headPhotoUrl);

            // The result is set before loginIm or finish, so it is in place however the screen
            // ends.
            activity.setResult(Activity.RESULT_OK, intent);

            // When isRegister is true, the screen stays open while loginIm runs; otherwise it
            // closes at once, and the caller receives the result.
            if (activity.isRegister) {
                // 登录Im
                activity.loginIm();
            } else {
                activity.finish();
            }
        } else {
            Toast toast = Toast.makeText(activity, responseParams.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
