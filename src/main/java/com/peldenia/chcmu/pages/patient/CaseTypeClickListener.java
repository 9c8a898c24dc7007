/*
 * Opens the case-type picker, passing the type text currently shown so the picker can mark it.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CaseTypeClickListener implements View.OnClickListener {

    final PatientCaseCreateActivity caseActivity;

    CaseTypeClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = PatientCaseTypeSelectActivity.createIntent(v.getContext(), String.valueOf(caseActivity.typeValue.getText()));
        // Request code 2 identifies this result when it comes back to the activity's
        // onActivityResult.
        caseActivity.startActivityForResult(intent, 2);
    }
}
