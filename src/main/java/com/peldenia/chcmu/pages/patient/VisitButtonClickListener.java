/*
 * Click listener for the follow-up button: it reports the click to the GrowingIO agent, then calls
 * the activity's openArrangeVisit.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * "安排回访" button: opens the follow-up arrangement for this team patient.
 */
class VisitButtonClickListener implements View.OnClickListener {

    final ShowPatientInfoActivity activity;

    VisitButtonClickListener(ShowPatientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent call comes first, so the click is recorded before openArrangeVisit runs.
        VdsAgent.onClick(this, v);
        activity.openArrangeVisit();
    }
}
