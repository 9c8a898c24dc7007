/*
 * Cancel button of the end-consultation prompt: closes the dialog and calls hidePromptDialog on
 * the chat activity without calling requestServiceFinish.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EndConsultCancelListener implements DialogInterface.OnClickListener {
    final EndConsultClickListener outer;

    EndConsultCancelListener(EndConsultClickListener outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        outer.activity.hidePromptDialog();
    }

}
