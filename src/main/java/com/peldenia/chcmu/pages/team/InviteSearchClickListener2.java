/*
 * Opens InviteSearchActivity from the patient contacts screen, copying that activity's isInvite
 * flag, groupId and teamId into extras. It forwards the team_item extra the contacts screen was
 * started with, because the search screen's response handlers read team_item back from their own
 * intent.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamItem;

class InviteSearchClickListener2 implements View.OnClickListener {
    final InvitePatientContactsActivity activity;

    InviteSearchClickListener2(InvitePatientContactsActivity invitePatientContactsActivity) {
        this.activity = invitePatientContactsActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(this.activity, InviteSearchActivity.class);
        intent.putExtra("arg_is_invite", this.activity.isInvite);
        intent.putExtra("arg_group_id", this.activity.groupId);
        intent.putExtra("arg_team_id", this.activity.teamId);
        // If the contacts screen was started without team_item, getSerializableExtra returns null
        // and null is forwarded.
        intent.putExtra("team_item", (TeamItem) this.activity.getIntent().getSerializableExtra("team_item"));
        this.activity.startActivity(intent);
    }
}
