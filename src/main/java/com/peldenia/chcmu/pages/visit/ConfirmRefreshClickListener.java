/*
 * Handles a tap in VisitPlanActivity's prompt by completing the follow-up and then closing the
 * dialog; it pairs with ConfirmPromptClickListener, which cancels instead.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmRefreshClickListener implements View.OnClickListener {
    final VisitPlanActivity activity;

    ConfirmRefreshClickListener(VisitPlanActivity paramVisitPlanActivity) {
        this.activity = paramVisitPlanActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        this.activity.completeFollowup();
        this.activity.hidePromptDialog();
    }
}
