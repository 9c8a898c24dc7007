/*
 * Click handler that opens TeamPatientActivity for the team of its TeamFollowupActivity, passing
 * teamId under "arg_teamId". The screen is started with startActivity, so no result comes back.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenTeamPatientClickListener implements View.OnClickListener {
    final TeamFollowupActivity activity;

    OpenTeamPatientClickListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(this.activity, TeamPatientActivity.class);
        intent.putExtra("arg_teamId", this.activity.teamId);
        this.activity.startActivity(intent);
    }
}
