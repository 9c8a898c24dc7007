/*
 * Closes the patient-type filter panel without changing the list: the click is passed to VdsAgent,
 * then the activity plays its slide-out animation through hideFilter.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FilterCancelClickListener implements View.OnClickListener {
    final PatientTypeListActivity activity;

    FilterCancelClickListener(PatientTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hideFilter();
    }
}
