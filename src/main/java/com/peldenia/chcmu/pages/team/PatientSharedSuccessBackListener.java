/*
 * Back button on the shared-success screen: it forwards the click to the activity's back method
 * after VdsAgent records it.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientSharedSuccessBackListener implements View.OnClickListener {
    final PatientSharedSuccessActivity activity;

    PatientSharedSuccessBackListener(PatientSharedSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.back();
    }
}
