/*
 * Click listener that records the click with VdsAgent and passes the clicked view to
 * TimePlanSettingActivity.onDateClick, which decides what to do from that view.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TimePlanClickListener implements View.OnClickListener {
    final TimePlanSettingActivity timePlanActivity;

    TimePlanClickListener(TimePlanSettingActivity timePlanActivity) {
        this.timePlanActivity = timePlanActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        timePlanActivity.onDateClick(v);
    }
}
