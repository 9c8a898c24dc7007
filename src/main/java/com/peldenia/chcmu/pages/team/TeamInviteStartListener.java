/*
 * Opens the member search screen from the contacts activity. It passes the activity's invite flag,
 * group id and team id under the keys TeamMemberSearchActivity reads in initParam, plus the
 * team_item extra the activity was itself started with.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamItem;

class TeamInviteStartListener implements View.OnClickListener {
    final InviteDoctorContactsActivity2 activity;

    TeamInviteStartListener(InviteDoctorContactsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, TeamMemberSearchActivity.class);
        intent.putExtra(TeamMemberSearchActivity.ARG_IS_INVITE, activity.isInvite);
        intent.putExtra(TeamMemberSearchActivity.ARG_GROUP_ID, activity.groupId);
        intent.putExtra(TeamMemberSearchActivity.ARG_TEAM_ID, activity.teamId);
        // A missing team_item forwards null, and a value of another type fails the cast.
        intent.putExtra("team_item", (TeamItem) activity.getIntent().getSerializableExtra("team_item"));
        activity.startActivity(intent);
    }
}
