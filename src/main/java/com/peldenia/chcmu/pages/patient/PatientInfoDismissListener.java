/*
 * Cancel button of the same prompt on ShowPatientInfoActivity. It passes the click to VdsAgent and
 * only hides the prompt dialog, without starting anything.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientInfoDismissListener implements View.OnClickListener {
    final ShowPatientInfoActivity activity;

    PatientInfoDismissListener(ShowPatientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.hidePromptDialog();
    }
}
