/*
 * Resets TeamPatientActivity's filter on tap through resetFilter, after reporting the click to
 * VdsAgent; unlike TeamPatientFlagClickListener, it does not call hideFilter itself.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamPatientRetryClickListener implements View.OnClickListener {
    final TeamPatientActivity activity;

    TeamPatientRetryClickListener(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        this.activity.resetFilter();
    }
}
