/*
 * Confirm button of the share prompt: it starts sharePatients and then closes the prompt, reaching
 * the activity through the PatientShareClickListener that created it.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientSharePromptConfirmListener implements View.OnClickListener {
    final PatientShareClickListener parent;

    PatientSharePromptConfirmListener(PatientShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        parent.activity.sharePatients();
        parent.activity.hidePromptDialog();
    }
}
