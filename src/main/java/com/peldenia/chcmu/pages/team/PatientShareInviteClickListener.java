/*
 * Opens InviteContactsSelectActivity for the current team, passing arg_is_invite false, the
 * activity's teamid, and the ARG_TEAM_TYPE the activity was itself started with.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientShareInviteClickListener implements View.OnClickListener {
    final PatientShareActivity activity;

    PatientShareInviteClickListener(PatientShareActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //邀请团队ID
        Intent intent = new Intent(activity, InviteContactsSelectActivity.class);
        intent.putExtra("arg_is_invite", false);
        intent.putExtra("arg_team_id", activity.teamid);
        // Passes the team type through unchanged; when the launching intent has none, 0 is sent.
        intent.putExtra("ARG_TEAM_TYPE", activity.getIntent().getIntExtra("ARG_TEAM_TYPE", 0));
        activity.startActivity(intent);
    }
}
