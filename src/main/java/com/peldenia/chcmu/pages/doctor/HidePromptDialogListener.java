/*
 * Click handler that closes the prompt dialog of the DoctorIntroTeamAndGroupActivity it was built
 * with.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HidePromptDialogListener implements View.OnClickListener {
    final DoctorIntroTeamAndGroupActivity activity;

    HidePromptDialogListener(DoctorIntroTeamAndGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
