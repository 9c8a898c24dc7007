/*
 * Click handler on the group screen that reports the click to GrowingIO and asks the group
 * activity to show its dialog through showDialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ShowGroupDialogClickListener implements View.OnClickListener {
    private final PatientGroupActivity activity;

    ShowGroupDialogClickListener(PatientGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showDialog();
    }
}
