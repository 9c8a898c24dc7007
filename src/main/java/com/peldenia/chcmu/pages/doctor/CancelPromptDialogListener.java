/*
 * Click handler for the team and group doctor page. It reaches the activity through the stored
 * doctor click listener and its adapter, then closes the prompt dialog.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelPromptDialogListener implements View.OnClickListener {
    final DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter.DoctorClickListener dialogHolder;

    CancelPromptDialogListener(DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter.DoctorClickListener clickListener) {
        dialogHolder = clickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The click only closes the dialog. No referral or other request is sent.
        dialogHolder.adapter.activity.hidePromptDialog();
    }
}
