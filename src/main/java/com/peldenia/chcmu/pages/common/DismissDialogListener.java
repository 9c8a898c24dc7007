/*
 * A dialog button listener that reports the click to VdsAgent and then calls setDialogShowing on
 * the activity with true, the same flag GroupNameDialogListener passes after accepting a name.
 */
package com.peldenia.chcmu.pages.common;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SelectPatientGroupActivity activity;

    DismissDialogListener(SelectPatientGroupActivity groupActivity) {
        this.activity = groupActivity;
    }

    @Instrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        VdsAgent.onClick(this, dialogInterface, which);
        this.activity.setDialogShowing(dialogInterface, true);
    }
}
