/*
 * A second click handler on the third creation screen. Like CreateTeamThridClickListener, it
 * passes the click to VdsAgent and calls showAvatarDialog with the clicked view, so either view
 * leads to the same dialog.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateTeamThridSecondClickListener implements View.OnClickListener {
    final CreateTeamThridActivity createTeamThridActivity;

    CreateTeamThridSecondClickListener(CreateTeamThridActivity activity) {
        this.createTeamThridActivity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.createTeamThridActivity.showAvatarDialog(v);
    }
}
