/*
 * Calls TeamPatientActivity.hideFilter with false on tap, after reporting the click to VdsAgent;
 * it is the counterpart of TeamPatientActionClickListener, which calls showFilter.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamPatientFlagClickListener implements View.OnClickListener {
    final TeamPatientActivity activity;

    TeamPatientFlagClickListener(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        this.activity.hideFilter(false);
    }
}
