/*
 * Handles the patient-share reply for the member search screen. The loading view is shown in
 * onStart and hidden in onFinish. A "000" code opens the shared-success screen, and any other code
 * shows the server message as a short toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PatientShareHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final TeamMemberSearchActivity activity;

    PatientShareHandler(TeamMemberSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> obj) {
        super.onSuccess(obj);
        if (obj.getCode().equals("000")) {
            // No extras are passed to the success screen.
            Intent intent = new Intent(activity, PatientSharedSuccessActivity.class);
            activity.startActivity(intent);
        } else {
            Toast toast = Toast.makeText(activity,obj.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
