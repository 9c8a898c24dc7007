/*
 * Handles the reply to a request sent from InvitePatientContactsActivity, with the loading view
 * shown from onStart to onFinish. A "000" code opens PatientSharedSuccessActivity and forwards
 * ARG_TEAM_TYPE, which defaults to 0. Any other code shows the server message as a short toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PatientInviteResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final InvitePatientContactsActivity activity;

    PatientInviteResponseHandler(InvitePatientContactsActivity invitePatientContactsActivity) {
        this.activity = invitePatientContactsActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> responseParams) {
        super.onSuccess(responseParams);
        if (responseParams.getCode().equals("000")) {
            Intent intent = new Intent(this.activity, PatientSharedSuccessActivity.class);
            // Only ARG_TEAM_TYPE is forwarded; unlike the share branch in
            // InviteSearchSuccessHandler, no team_item is passed.
            intent.putExtra("ARG_TEAM_TYPE", this.activity.getIntent().getIntExtra("ARG_TEAM_TYPE", 0));
            this.activity.startActivity(intent);
            return;
        }
        // Reached only for non-"000" codes, because success returns above.
        Toast makeText = Toast.makeText(this.activity, responseParams.getMsg(), Toast.LENGTH_SHORT);
        if (!(makeText instanceof Toast)) {
            makeText.show();
        } else {
            VdsAgent.showToast(makeText);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }
}
