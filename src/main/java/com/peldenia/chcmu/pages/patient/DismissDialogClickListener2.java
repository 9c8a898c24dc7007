/*
 * Positive button of the cannot-delete alert raised by the group message callback. It reports the
 * click to GrowingIO and then only dismisses that dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    private final PatientGroupMessageHandler messageHandler;

    DismissDialogClickListener2(PatientGroupMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
    }
}
