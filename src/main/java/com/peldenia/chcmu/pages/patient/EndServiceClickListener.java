/*
 * Confirm button for ending service on the patient info screen: it reports the click, calls
 * deleteFriend on the activity, then hides the prompt dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EndServiceClickListener implements View.OnClickListener {
    private final PatientInfoActivity_ activity;

    EndServiceClickListener(PatientInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.deleteFriend();
        activity.hidePromptDialog();
    }
}
