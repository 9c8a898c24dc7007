/*
 * Opens ShowPatientInfoActivity for one patient row of TeamPatientActivity's PatientAdapter. Each
 * instance is bound to a single TeamPatientEntity. A click passes that entity and the activity's
 * team id as extras.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamPatientEntity;
import com.peldenia.chcmu.pages.patient.ShowPatientInfoActivity;

class PatientItemClickListener implements View.OnClickListener {
    final TeamPatientActivity.PatientAdapter adapter;
    final TeamPatientEntity entity;

    PatientItemClickListener(TeamPatientActivity.PatientAdapter paramPatientAdapter, TeamPatientEntity paramTeamPatientEntity) {
        this.adapter = paramPatientAdapter;
        this.entity = paramTeamPatientEntity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        Intent localIntent = new Intent(this.adapter.activity, ShowPatientInfoActivity.class);
        // Extras are read back by key, so "DATA" and "TEAMID" must match the names the target
        // screen reads.
        localIntent.putExtra("DATA", this.entity);
        localIntent.putExtra("TEAMID", this.adapter.activity.teamId);
        this.adapter.activity.startActivity(localIntent);
    }
}
