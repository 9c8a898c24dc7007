/*
 * Dismiss listener for FollowUpWebActivity's prompt dialog that only hides it, behaving like the
 * cancel listener, after passing the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptDialogDismissListener implements View.OnClickListener {
    final FollowUpWebActivity activity;

    PromptDialogDismissListener(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
