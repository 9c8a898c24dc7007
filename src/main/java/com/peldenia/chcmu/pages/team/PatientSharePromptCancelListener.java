/*
 * Cancel button of the share prompt: it closes the prompt through the PatientShareClickListener
 * that created it and shares nothing.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientSharePromptCancelListener implements View.OnClickListener {
    final PatientShareClickListener parent;

    PatientSharePromptCancelListener(PatientShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        parent.activity.hidePromptDialog();
    }
}
