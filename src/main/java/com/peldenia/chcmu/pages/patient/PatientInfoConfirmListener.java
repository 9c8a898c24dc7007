/*
 * Confirm button of the patient-info prompt. After the click is passed to VdsAgent, it starts the
 * service through originateService and then hides the prompt dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientInfoConfirmListener implements View.OnClickListener {
    final ShowPatientInfoActivity activity;

    PatientInfoConfirmListener(ShowPatientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.originateService();

        activity.hidePromptDialog();
    }
}
