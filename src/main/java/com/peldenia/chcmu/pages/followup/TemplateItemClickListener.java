/*
 * Opens FollowUpPreviewActivity for a tapped template row. It sends the template entity together
 * with the patient, agent, team and origin context of FollowUpTemplateActivity.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
    final FollowUpTemplateActivity activity;

    TemplateItemClickListener(FollowUpTemplateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // the first two rows are list headers
        if (position > 1) {
            Intent intent = new Intent(activity, FollowUpPreviewActivity.class);
            // The cast selects the Serializable putExtra overload, and it throws if the entity
            // does not implement Serializable.
            intent.putExtra(FollowUpTemplateActivity.TEMPLATE_ENTITY, (Serializable) activity.list.get(position - 2));
            intent.putExtra(FollowUpTemplateActivity.ARG_NAME, activity.name);
            intent.putExtra(FollowUpTemplateActivity.ARG_PATIENT_ID, activity.patientId);
            intent.putExtra(FollowUpTemplateActivity.ARG_AGENT_ID, activity.agentId);
            intent.putExtra(FollowUpTemplateActivity.ARG_AVATAR, activity.avatar);
            intent.putExtra(FollowUpTemplateActivity.ARG_AGE, activity.age);
            intent.putExtra(FollowUpTemplateActivity.ARG_GENDER, activity.gender);
            intent.putExtra(FollowUpTemplateActivity.HAS_SERVICE, activity.hasService);
            intent.putExtra(FollowUpTemplateActivity.ARG_IS_TEAM, activity.isTeam);
            intent.putExtra(FollowUpTemplateActivity.ARG_TEAM_ID, activity.teamId);
            intent.putExtra(FollowUpTemplateActivity.ACTIVITY_FROM, activity.activityFrom);
            activity.startActivity(intent);
        }
    }
}
