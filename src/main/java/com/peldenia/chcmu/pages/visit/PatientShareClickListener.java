/*
 * Opens PatientShareActivity for TeamPatientActivity's team, forwarding the team id and the team
 * type that this activity was itself launched with.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.team.PatientShareActivity;

class PatientShareClickListener implements View.OnClickListener {
    final TeamPatientActivity activity;

    PatientShareClickListener(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        Intent localIntent = new Intent(this.activity, PatientShareActivity.class);
        localIntent.putExtra("arg_team_id", this.activity.teamId);
        // The team type is relayed from this activity's own launch intent. It defaults to 0 when
        // that intent carries no ARG_TEAM_TYPE.
        localIntent.putExtra("ARG_TEAM_TYPE", this.activity.getIntent().getIntExtra("ARG_TEAM_TYPE", 0));
        this.activity.startActivity(localIntent);
    }
}
