/*
 * Click handler bound to a TeamFollowupActivity: each click is first handed to VdsAgent, and then
 * the activity's showFilter method is called.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ActionClickListener implements View.OnClickListener {
    final TeamFollowupActivity activity;

    ActionClickListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.showFilter();
    }
}
