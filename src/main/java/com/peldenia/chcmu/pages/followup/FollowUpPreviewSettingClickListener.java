/*
 * Moves from the template preview to FollowUpSettingActivity. It passes the chosen template
 * together with the patient, agent, team and origin values held by FollowUpPreviewActivity.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FollowUpPreviewSettingClickListener implements View.OnClickListener {
    final FollowUpPreviewActivity activity;

    FollowUpPreviewSettingClickListener(FollowUpPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, FollowUpSettingActivity.class);
        // The keys are written as literals but equal the constants in FollowUpTemplateActivity, so
        // a change on either side must keep them identical.
        intent.putExtra("arg_name", activity.name);
        intent.putExtra("arg_patient_id", activity.patientId);
        intent.putExtra("arg_agent_id", activity.agentId);
        intent.putExtra("arg_avatar", activity.avatar);
        intent.putExtra("arg_age", activity.age);
        intent.putExtra("arg_gender", activity.gender);
        intent.putExtra("has_service", activity.hasService);
        intent.putExtra("arg_is_team", activity.isTeam);
        intent.putExtra("arg_team_id", activity.teamId);
        intent.putExtra("activity_from", activity.activityFrom);
        // "FollowUpTemplate" is the value of FollowUpTemplateActivity.TEMPLATE_ENTITY, the key the
        // template also travelled under into the preview.
        intent.putExtra("FollowUpTemplate", activity.template);
        activity.startActivity(intent);
    }
}
