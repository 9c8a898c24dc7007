/*
 * Click handler that only closes the prompt dialog of the team-and-group activity it was built
 * for.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissPromptClickListener2 implements View.OnClickListener {

    final PatientIntroTeamAndGroupActivity.TeamGroupAdapter.PatientItemClickListener owner;

    DismissPromptClickListener2(PatientIntroTeamAndGroupActivity.TeamGroupAdapter.PatientItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The activity is reached through the owner's adapter, so the owning item listener must
        // hold a non-null adapter when the click arrives.
        owner.adapter.activity.hidePromptDialog();
    }
}
