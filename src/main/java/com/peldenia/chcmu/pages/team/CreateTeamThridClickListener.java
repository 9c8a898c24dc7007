/*
 * Click handler on the third creation screen that passes the click to VdsAgent and then calls
 * showAvatarDialog with the clicked view, just as CreateTeamThridSecondClickListener does.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateTeamThridClickListener implements View.OnClickListener {
    final CreateTeamThridActivity createTeamThridActivity;

    CreateTeamThridClickListener(CreateTeamThridActivity activity) {
        this.createTeamThridActivity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.createTeamThridActivity.showAvatarDialog(v);
    }
}
