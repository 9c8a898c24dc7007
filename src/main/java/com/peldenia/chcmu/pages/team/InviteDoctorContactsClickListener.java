/*
 * Opens InviteSearchActivity from the doctor-contacts screen. It forwards the screen's invite
 * flag, group id and team id, together with the team item from its own intent, so the search
 * screen works on the same team.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamItem;

class InviteDoctorContactsClickListener implements View.OnClickListener {
    final InviteDoctorContactsActivity inviteDoctorContactsActivity;

    InviteDoctorContactsClickListener(InviteDoctorContactsActivity activity) {
        this.inviteDoctorContactsActivity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(this.inviteDoctorContactsActivity, InviteSearchActivity.class);
        intent.putExtra("arg_is_invite", this.inviteDoctorContactsActivity.isInvite);
        intent.putExtra("arg_group_id", this.inviteDoctorContactsActivity.groupId);
        intent.putExtra("arg_team_id", this.inviteDoctorContactsActivity.teamId);
        // Copied from this screen's launch intent rather than from a field, so a missing extra is
        // forwarded as null.
        intent.putExtra("team_item", (TeamItem) this.inviteDoctorContactsActivity.getIntent().getSerializableExtra("team_item"));
        this.inviteDoctorContactsActivity.startActivity(intent);
    }
}
