/*
 * Handles the share-patients reply, showing the loading view on start and hiding it on finish. On
 * code "000" it opens PatientSharedSuccessActivity with the ARG_TEAM_TYPE from the activity's own
 * intent, or 0 if that is missing.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PatientShareResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final PatientShareActivity activity;

    PatientShareResponseHandler(PatientShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<Object> response) {
        super.onSuccess(response);
        // This method has no branch for other codes.
        if (response.getCode().equals("000")) {
            Intent intent = new Intent();
            intent.setClass(activity, PatientSharedSuccessActivity.class);
            intent.putExtra("ARG_TEAM_TYPE", activity.getIntent().getIntExtra("ARG_TEAM_TYPE", 0));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
