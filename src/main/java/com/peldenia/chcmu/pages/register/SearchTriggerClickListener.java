/*
 * Opens the activity's add-hospital dialog when clicked, first passing the click to VdsAgent like
 * the other click listeners in this package.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchTriggerClickListener implements View.OnClickListener {
    final HospitalSearchActivity activity;

    SearchTriggerClickListener(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showAddHospitalDialog();
    }
}
