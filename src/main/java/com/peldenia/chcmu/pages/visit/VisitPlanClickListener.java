/*
 * Calls VisitPlanActivity.originateService when the bound view is tapped, after reporting the
 * click to the VdsAgent instrumentation.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VisitPlanClickListener implements View.OnClickListener {
    final VisitPlanActivity activity;

    VisitPlanClickListener(VisitPlanActivity paramVisitPlanActivity) {
        this.activity = paramVisitPlanActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        // All the logic for starting the service lives in the activity; this listener only
        // forwards the tap.
        this.activity.originateService();
    }
}
