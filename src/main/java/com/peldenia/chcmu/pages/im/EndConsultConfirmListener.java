/*
 * Confirm button of the end-consultation prompt: closes the dialog, asks the chat activity to
 * finish the service through requestServiceFinish, then calls hidePromptDialog.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EndConsultConfirmListener implements DialogInterface.OnClickListener {
    final EndConsultClickListener outer;

    EndConsultConfirmListener(EndConsultClickListener outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        outer.activity.requestServiceFinish();
        outer.activity.hidePromptDialog();
    }
}
