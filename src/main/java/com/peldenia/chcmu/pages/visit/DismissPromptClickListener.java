/*
 * Closes VisitPlanActivity's prompt dialog on tap and does nothing else; unlike the two confirm
 * listeners, it neither completes nor cancels the follow-up.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissPromptClickListener implements View.OnClickListener {
    final VisitPlanActivity activity;

    DismissPromptClickListener(VisitPlanActivity paramVisitPlanActivity) {
        this.activity = paramVisitPlanActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        this.activity.hidePromptDialog();
    }
}
