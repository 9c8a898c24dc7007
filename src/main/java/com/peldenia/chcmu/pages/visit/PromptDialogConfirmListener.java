/*
 * Confirm button listener on FollowUpWebActivity's prompt dialog: confirming calls cancelFollowUp
 * and then closes the dialog.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptDialogConfirmListener implements View.OnClickListener {
    final FollowUpWebActivity activity;

    PromptDialogConfirmListener(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog hides right after cancelFollowUp returns, so any later result is shown
        // outside the dialog.
        activity.cancelFollowUp();
        activity.hidePromptDialog();
    }
}
