/*
 * Negative-button handler for the save dialog that LongClickSaveListener builds. It reports the
 * click to VdsAgent and then dismisses the dialog; it does nothing else with the image.
 */
package com.peldenia.chcmu.widgets.image;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements DialogInterface.OnClickListener {

    final LongClickSaveListener owner;

    CancelClickListener(LongClickSaveListener longClickSaveListener) {
        owner = longClickSaveListener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
