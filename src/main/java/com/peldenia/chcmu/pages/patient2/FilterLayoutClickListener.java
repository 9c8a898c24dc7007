/*
 * Hides the filter panel when the panel's lay_cancle area is tapped, leaving the current patient
 * list and tag filter as they are.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FilterLayoutClickListener implements View.OnClickListener {
    final PatientTypeListActivity activity;

    FilterLayoutClickListener(PatientTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hideFilter();
    }
}
