/*
 * Opens AddTemplateActivity, which writes a new template, when the add button on
 * FollowUpTemplateActivity is tapped. It copies the patient, agent and team context that the
 * activity read from its own intent, so the next screen gets the same extras under the same keys.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.visit.AddTemplateActivity;

class AddTemplateClickListener implements View.OnClickListener {
    final FollowUpTemplateActivity activity;

    AddTemplateClickListener(FollowUpTemplateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tap is reported to the VdsAgent analytics hook before the new screen is started.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, AddTemplateActivity.class);
        intent.putExtra(FollowUpTemplateActivity.ARG_NAME, activity.name);
        intent.putExtra(FollowUpTemplateActivity.ARG_PATIENT_ID, activity.patientId);
        intent.putExtra(FollowUpTemplateActivity.ARG_AGENT_ID, activity.agentId);
        intent.putExtra(FollowUpTemplateActivity.ARG_AVATAR, activity.avatar);
        intent.putExtra(FollowUpTemplateActivity.ARG_AGE, activity.age);
        intent.putExtra(FollowUpTemplateActivity.ARG_GENDER, activity.gender);
        // hasService is held as a string in FollowUpTemplateActivity, so it is forwarded as a
        // string extra.
        intent.putExtra(FollowUpTemplateActivity.HAS_SERVICE, activity.hasService);
        intent.putExtra(FollowUpTemplateActivity.ARG_IS_TEAM, activity.isTeam);
        intent.putExtra(FollowUpTemplateActivity.ARG_TEAM_ID, activity.teamId);
        activity.startActivity(intent);
    }
}
