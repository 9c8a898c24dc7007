/*
 * Dismiss button for prompts on the patient info screen: it reports the click to GrowingIO and
 * hides the activity's prompt dialog without other action.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissPromptClickListener implements View.OnClickListener {
    private final PatientInfoActivity_ activity;

    DismissPromptClickListener(PatientInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
