/*
 * Click listener for FollowupHelpAcitivy that opens FollowUpServiceDiseaseSettingActivity without
 * waiting for a result.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FollowupHelpSettingClickListener implements View.OnClickListener {
    final FollowupHelpAcitivy activity;

    FollowupHelpSettingClickListener(FollowupHelpAcitivy activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent before the new screen starts.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, FollowUpServiceDiseaseSettingActivity.class);
        activity.startActivity(intent);
    }
}
