/*
 * Sends a tap on one of the four patient categories of the contact-selection screen to
 * InvitePatientContactsActivity. The team type is copied first from the screen's own intent, with
 * 0 when it is absent. The tapped view's id then sets PATIENT_TYPE, and every category also passes
 * isInvite, teamId and groupId from the activity before starting it.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class InviteContactsSelectClickListener implements View.OnClickListener {
    final InviteContactsSelectActivity inviteContactsSelectActivity;

    InviteContactsSelectClickListener(InviteContactsSelectActivity activity) {
        this.inviteContactsSelectActivity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The intent is built before the switch so the shared team type is set once; for an
        // unmatched id it is simply dropped.
        Intent intent = new Intent(this.inviteContactsSelectActivity.getApplicationContext(), InvitePatientContactsActivity.class);
        // This extra is added for every tapped view, so an intent that lacks it forwards 0.
        intent.putExtra("ARG_TEAM_TYPE", this.inviteContactsSelectActivity.getIntent().getIntExtra("ARG_TEAM_TYPE", 0));
        // The cases differ only in PATIENT_TYPE: visit gives followup, operation gives surgery,
        // advisory gives consult and other gives other. The other three extras are the same in
        // every case.
        switch (v.getId()) {
            case R.id.lay_patient_visit:
                intent.putExtra("PATIENT_TYPE", "followup");
                intent.putExtra("arg_is_invite", this.inviteContactsSelectActivity.isInvite);
                intent.putExtra("arg_team_id", this.inviteContactsSelectActivity.teamId);
                intent.putExtra("arg_group_id", this.inviteContactsSelectActivity.groupId);
                this.inviteContactsSelectActivity.startActivity(intent);
                return;
            case R.id.lay_patient_operation:
                intent.putExtra("PATIENT_TYPE", "surgery");
                intent.putExtra("arg_is_invite", this.inviteContactsSelectActivity.isInvite);
                intent.putExtra("arg_team_id", this.inviteContactsSelectActivity.teamId);
                intent.putExtra("arg_group_id", this.inviteContactsSelectActivity.groupId);
                this.inviteContactsSelectActivity.startActivity(intent);
                return;
            case R.id.lay_patient_have_advisory:
                intent.putExtra("PATIENT_TYPE", "consult");
                intent.putExtra("arg_is_invite", this.inviteContactsSelectActivity.isInvite);
                intent.putExtra("arg_team_id", this.inviteContactsSelectActivity.teamId);
                intent.putExtra("arg_group_id", this.inviteContactsSelectActivity.groupId);
                this.inviteContactsSelectActivity.startActivity(intent);
                return;
            case R.id.lay_patient_other:
                intent.putExtra("PATIENT_TYPE", "other");
                intent.putExtra("arg_is_invite", this.inviteContactsSelectActivity.isInvite);
                intent.putExtra("arg_team_id", this.inviteContactsSelectActivity.teamId);
                intent.putExtra("arg_group_id", this.inviteContactsSelectActivity.groupId);
                this.inviteContactsSelectActivity.startActivity(intent);
                return;
            // A view with any other id returns without starting an activity.
            default:
                return;
        }
    }
}
