/*
 * Action button listener on FollowUpWebActivity's prompt dialog that completes the follow-up and
 * then hides the dialog.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptDialogActionListener implements View.OnClickListener {
    final FollowUpWebActivity activity;

    PromptDialogActionListener(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both calls run on each click, so the dialog closes whatever the outcome of completion.
        activity.completeFollowUp();
        activity.hidePromptDialog();
    }
}
