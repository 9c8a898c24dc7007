/*
 * Confirm button of the follow-up prompt built by the accept-patient listener: it starts the
 * service on the patient info activity and then closes the prompt.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmVisitClickListener implements View.OnClickListener {
    private final AcceptPatientClickListener parentListener;

    ConfirmVisitClickListener(AcceptPatientClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        parentListener.activity.originateService();
        parentListener.activity.hidePromptDialog();
    }
}
