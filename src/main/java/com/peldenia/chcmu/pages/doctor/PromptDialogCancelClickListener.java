/*
 * Cancel button of the add-doctor prompt. It reports the click to the analytics agent and closes
 * the prompt without sending any friend request.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptDialogCancelClickListener implements View.OnClickListener {
    final AddDoctorInfoActivity activity;

    PromptDialogCancelClickListener(AddDoctorInfoActivity addDoctorInfoActivity) {
        this.activity = addDoctorInfoActivity;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.hidePromptDialog();
    }
}
