/*
 * Click listener that opens PatientTagActivity with the patient tag from FollowupDetailActivity's
 * loaded followupData.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientTagClickListener implements View.OnClickListener {
    final FollowupDetailActivity activity;

    PatientTagClickListener(FollowupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // followupData is null until it has loaded, so a click before then shows a toast saying
        // the patient note cannot be obtained.
        if (activity.followupData != null) {
            Intent intent = new Intent(activity, PatientTagActivity.class);
            // The tag goes under UpdateTagActivity's ARG_TAG key, the same key the doctor note
            // editor uses.
            intent.putExtra(UpdateTagActivity.ARG_TAG, activity.followupData.getPatienttag());
            activity.startActivity(intent);
        } else {
            activity.showToast("无法获取患者备注的信息！", Toast.LENGTH_SHORT);
        }
    }
}
