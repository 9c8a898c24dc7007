/*
 * Reports each tap to GrowingIO's VdsAgent, then closes TeamAdvisoryActivity's prompt dialog
 * through hidePromptDialog.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HidePromptClickListener implements View.OnClickListener {
    private final TeamAdvisoryActivity activity;

    HidePromptClickListener(TeamAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
