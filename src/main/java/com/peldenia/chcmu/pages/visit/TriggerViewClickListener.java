/*
 * Forwards a tap on another view to TeamPatientActivity's addButton through performClick, so both
 * views run the add button's own click listener.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TriggerViewClickListener implements View.OnClickListener {
    final TeamPatientActivity activity;

    TriggerViewClickListener(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        this.activity.addButton.performClick();
    }
}
