/*
 * Finishes the capture activity when the camera error dialog is cancelled, for example by the back
 * key.
 */
package com.app.capture;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    DialogCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
