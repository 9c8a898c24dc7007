package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientNewHidePromptClickListener implements View.OnClickListener {

    final PatientNewActivity activity;

    PatientNewHidePromptClickListener(PatientNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the prompt dialog only; the pending request stays in friendList unchanged.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }

}
