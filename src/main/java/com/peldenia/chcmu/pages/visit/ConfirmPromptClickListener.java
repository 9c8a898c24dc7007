/*
 * Handles a tap in VisitPlanActivity's prompt by cancelling the follow-up and then closing the
 * dialog.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmPromptClickListener implements View.OnClickListener {
    final VisitPlanActivity activity;

    ConfirmPromptClickListener(VisitPlanActivity paramVisitPlanActivity) {
        this.activity = paramVisitPlanActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        // cancelFollowup is called before hidePromptDialog, so it runs while the prompt is still
        // on screen.
        this.activity.cancelFollowup();
        this.activity.hidePromptDialog();
    }
}
