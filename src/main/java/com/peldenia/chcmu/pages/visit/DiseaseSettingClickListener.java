/*
 * Click listener that opens FollowUpServiceDiseaseSettingActivity from the MyFollowDiseaseActivity
 * it holds, started plainly so no result comes back.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DiseaseSettingClickListener implements View.OnClickListener {
    final MyFollowDiseaseActivity activity;

    DiseaseSettingClickListener(MyFollowDiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent before the new screen starts.
        VdsAgent.onClick(this, v);
        activity.startActivity(new Intent(activity, FollowUpServiceDiseaseSettingActivity.class));
    }
}
