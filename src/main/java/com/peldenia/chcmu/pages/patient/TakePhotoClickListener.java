/*
 * Handles a click on the case screen by calling leaveWithoutSaving on the activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TakePhotoClickListener implements View.OnClickListener {

    final PatientCaseCreateActivity caseActivity;

    TakePhotoClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        caseActivity.leaveWithoutSaving();
    }
}
