/*
 * Forwards clicks on the view it is attached to into CreateTeamFourthActivity.showPhotoDialog,
 * passing along the clicked view after VdsAgent has been told of the click.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateTeamFourthClickListener implements View.OnClickListener {
    final CreateTeamFourthActivity activity;

    CreateTeamFourthClickListener(CreateTeamFourthActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showPhotoDialog(v);
    }
}
