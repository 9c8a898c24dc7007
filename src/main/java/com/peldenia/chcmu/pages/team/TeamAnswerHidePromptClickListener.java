/*
 * Reports each tap to GrowingIO's VdsAgent, then closes TeamAnswerDetailActivity's prompt dialog
 * through hidePromptDialog.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamAnswerHidePromptClickListener implements View.OnClickListener {
    private final TeamAnswerDetailActivity activity;

    TeamAnswerHidePromptClickListener(TeamAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
