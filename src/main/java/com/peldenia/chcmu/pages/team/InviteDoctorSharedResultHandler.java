/*
 * Handles the reply to a share request from the doctor-contacts screen and shows the loading view
 * while the request runs. Code "000" opens PatientSharedSuccessActivity with no extras. Any other
 * code shows the server message as a short toast through VdsAgent. Only these three callbacks are
 * overridden, so a failed request goes to HttpResponseHandler's own onFailure.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class InviteDoctorSharedResultHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final InviteDoctorContactsActivity inviteDoctorContactsActivity;

    InviteDoctorSharedResultHandler(InviteDoctorContactsActivity activity) {
        this.inviteDoctorContactsActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.inviteDoctorContactsActivity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> result) {
        super.onSuccess(result);
        if (result.getCode().equals("000")) {
            this.inviteDoctorContactsActivity.startActivity(new Intent(this.inviteDoctorContactsActivity, PatientSharedSuccessActivity.class));
            return;
        }
        Toast toast = Toast.makeText(this.inviteDoctorContactsActivity, result.getMsg(), Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.inviteDoctorContactsActivity.hideLoadingView();
    }
}
