/*
 * Moves input focus to the case-create screen's remarkValue field whenever the bound view is
 * tapped.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FocusClickListener implements View.OnClickListener {
    final PatientCaseCreateActivity activity;

    FocusClickListener(PatientCaseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.remarkValue.requestFocus();
    }
}
