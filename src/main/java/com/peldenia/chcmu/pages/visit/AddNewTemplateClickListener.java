/*
 * Opens the apply dialog when its view is tapped: each click is first reported to VdsAgent, then
 * showApplyDialog() runs on the activity held since construction.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddNewTemplateClickListener implements View.OnClickListener {
    final AddNewTemplateActivity activity;

    AddNewTemplateClickListener(AddNewTemplateActivity act) {
        super();
        this.activity = act;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showApplyDialog();
    }
}
