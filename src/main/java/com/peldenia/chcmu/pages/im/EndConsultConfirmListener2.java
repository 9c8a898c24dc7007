/*
 * Confirm button of the end-consultation prompt. It dismisses the dialog and asks ChatActivity to
 * finish the service, and only after that hides the activity's prompt dialog; it reaches the
 * activity through the parent EndConsultClickListener2.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EndConsultConfirmListener2 implements DialogInterface.OnClickListener {
    final EndConsultClickListener2 parent;

    EndConsultConfirmListener2(EndConsultClickListener2 endConsultClickListener) {
        this.parent = endConsultClickListener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        parent.activity.requestServiceFinish();
        parent.activity.hidePromptDialog();
    }
}
