/*
 * Opens a confirmation dialog when clicked, so the action only goes ahead after the user confirms.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OnSubmitClickListener implements View.OnClickListener {

    final PatientCaseCreateActivity caseActivity;

    OnSubmitClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // createDeleteDialog must run before show so deleteDialog is built.
        caseActivity.createDeleteDialog();
        caseActivity.deleteDialog.show();
    }
}
