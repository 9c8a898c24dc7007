/*
 * Click handler for the alliance unit screen: after reporting the click to the GrowingIO agent, it
 * finishes the activity it was built with.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishOnClickListener implements View.OnClickListener {
    final AllianceUnitActivity activity;

    FinishOnClickListener(AllianceUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
