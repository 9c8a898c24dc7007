/*
 * Click handler on the hours row. It reports the tap to the analytics agent, then has
 * PhoneArrangementActivity1 open the time plan editor for its service.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhoneTimePlanClickListener implements View.OnClickListener {
    final PhoneArrangementActivity1 activity;

    PhoneTimePlanClickListener(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.openTimePlan();
    }
}
