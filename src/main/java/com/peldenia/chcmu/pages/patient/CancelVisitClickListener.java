/*
 * Cancel button of the follow-up confirmation prompt built by the accept-patient listener; it only
 * closes the prompt, reaching the activity through that parent listener.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelVisitClickListener implements View.OnClickListener {
    private final AcceptPatientClickListener parentListener;

    CancelVisitClickListener(AcceptPatientClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        parentListener.activity.hidePromptDialog();
    }
}
