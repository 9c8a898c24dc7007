/*
 * Reports each tap to GrowingIO's VdsAgent, then opens CreateTeamFourthActivity's photo dialog
 * with the tapped view.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateTeamFourthClickListener2 implements View.OnClickListener {
    private final CreateTeamFourthActivity activity;

    CreateTeamFourthClickListener2(CreateTeamFourthActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showPhotoDialog(v);
    }
}
