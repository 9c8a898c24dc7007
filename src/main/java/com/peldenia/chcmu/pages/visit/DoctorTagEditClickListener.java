/*
 * Click listener on FollowupDetailActivity that opens the editor for the doctor note of the
 * current follow-up step, or warns when the follow-up data has not been loaded.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the doctor note editor, with request code REQ_UPDATE_DOCTOR_TAG.
 */
class DoctorTagEditClickListener implements View.OnClickListener {
    final FollowupDetailActivity activity;

    DoctorTagEditClickListener(FollowupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // followupData is null until it has been loaded, so a click before then only shows a toast
        // saying the doctor note cannot be obtained.
        if (activity.followupData != null) {
            Intent intent = new Intent(activity, UpdateTagActivity.class);
            // The editor receives the step id from stepItem and the current doctor tag as its
            // starting text.
            intent.putExtra(UpdateTagActivity.ARG_FOLLOWUP_ID, activity.stepItem.getStepid());
            intent.putExtra(UpdateTagActivity.ARG_TAG, activity.followupData.getDoctortag());
            activity.startActivityForResult(intent, FollowupStepActivity.REQ_UPDATE_DOCTOR_TAG);
        } else {
            activity.showToast("无法获取医生备注的信息！", Toast.LENGTH_SHORT);
        }
    }
}
