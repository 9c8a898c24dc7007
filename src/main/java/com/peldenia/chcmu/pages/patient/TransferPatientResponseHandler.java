/*
 * Response handler for the patient referral request. It shows the activity's loading view for the
 * length of the request. On code "000" it shows a success toast and closes the activity; on any
 * other code it shows the server message.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class TransferPatientResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {

    final PatientIntroTeamAndGroupActivity.TeamGroupAdapter owner;

    TransferPatientResponseHandler(PatientIntroTeamAndGroupActivity.TeamGroupAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading view shown here is hidden in onFinish.
        owner.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String content, ResponseParams<Object> responseParams) {
        super.onSuccess(content, responseParams);
        String code = responseParams.getCode();
        // "000" is the only code treated as success.
        if ("000".equals(code)) {
            if ("000".equals(responseParams.getCode())) {
                owner.activity.showToast("转介成功！", Toast.LENGTH_SHORT);
                owner.activity.finish();
            } else {
                owner.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
                owner.activity.finish();
            }
        } else {
            // On a failure code the activity stays open, so the user stays on the screen.
            owner.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
