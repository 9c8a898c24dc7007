/*
 * Click listener that passes the click to VdsAgent and then finishes the activity held by the
 * TeamHomeBackAction it was given.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishClickListener implements View.OnClickListener {
    final TeamHomeActivity.TeamHomeBackAction mParent;

    FinishClickListener(TeamHomeActivity.TeamHomeBackAction mParent) {
        this.mParent = mParent;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        mParent.activity.finish();
    }
}
