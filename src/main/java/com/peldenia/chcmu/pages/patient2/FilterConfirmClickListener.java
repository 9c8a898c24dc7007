/*
 * Handles the filter panel's confirm button: the activity reloads the unfiltered local patient
 * list into a fresh adapter, dropping any tag filter, and then slides the panel out.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FilterConfirmClickListener implements View.OnClickListener {
    final PatientTypeListActivity activity;

    FilterConfirmClickListener(PatientTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.resetPatientAdapter();
        activity.hideFilter();
    }
}
