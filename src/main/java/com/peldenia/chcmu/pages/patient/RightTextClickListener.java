/*
 * Forwards clicks on the title bar's right text to the case screen's clickMyTextViewRight.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RightTextClickListener implements View.OnClickListener {

    final PatientCaseCreateActivity caseActivity;

    RightTextClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        caseActivity.clickMyTextViewRight();
    }
}
