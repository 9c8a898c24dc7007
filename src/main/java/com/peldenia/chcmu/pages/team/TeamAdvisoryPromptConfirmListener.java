/*
 * Confirm button of TeamAdvisoryActivity's prompt: it closes the prompt first and then toggles the
 * SMS notice.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamAdvisoryPromptConfirmListener implements View.OnClickListener {
    final TeamAdvisoryActivity activity;

    TeamAdvisoryPromptConfirmListener(TeamAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        activity.toggleSmsNotice();
    }
}
