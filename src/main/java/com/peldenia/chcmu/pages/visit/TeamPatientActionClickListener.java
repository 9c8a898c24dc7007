/*
 * Calls TeamPatientActivity.showFilter when the bound view is tapped, after reporting the click to
 * VdsAgent; TeamPatientFlagClickListener is the counterpart that hides the filter.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamPatientActionClickListener implements View.OnClickListener {
    final TeamPatientActivity activity;

    TeamPatientActionClickListener(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        this.activity.showFilter();
    }
}
