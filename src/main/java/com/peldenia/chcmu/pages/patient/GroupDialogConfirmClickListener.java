/*
 * Dialog button on the group screen that reports the click to GrowingIO and calls setDialogShowing
 * with true, the same value the name-confirm listener passes after a group is added.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GroupDialogConfirmClickListener implements DialogInterface.OnClickListener {
    private final PatientGroupActivity activity;

    GroupDialogConfirmClickListener(PatientGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        activity.setDialogShowing(dialogInterface, true);
    }
}
