/*
 * Click handler that hands the click to VdsAgent and then ends its TeamPatientActivity with
 * finish, setting no result before closing.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
    final TeamPatientActivity activity;

    CloseClickListener(TeamPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.finish();
    }
}
