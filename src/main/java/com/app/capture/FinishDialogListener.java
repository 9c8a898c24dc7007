/*
 * Positive-button listener for the camera error dialog: the click is reported to VdsAgent first,
 * then the capture activity is finished, matching the cancel path in DialogCancelListener.
 */
package com.app.capture;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    FinishDialogListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.finish();
    }
}
