/*
 * Closes the activity's delete confirmation dialog when its button is clicked, leaving the case
 * unchanged.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogClickListener implements View.OnClickListener {

    final PatientCaseCreateActivity caseActivity;

    DismissDialogClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        caseActivity.deleteDialog.dismiss();
    }
}
