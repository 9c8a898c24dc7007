/*
 * Click handler that hands the click to VdsAgent and then calls hideFilter(false) on its
 * TeamFollowupActivity, the same argument the tag selection listeners pass.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseListClickListener implements View.OnClickListener {
    final TeamFollowupActivity activity;

    CloseListClickListener(TeamFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.hideFilter(false);
    }
}
