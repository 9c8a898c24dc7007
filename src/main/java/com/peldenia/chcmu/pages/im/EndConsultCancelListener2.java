/*
 * Cancel button of the end-consultation prompt. It closes the dialog and tells ChatActivity,
 * reached through the parent EndConsultClickListener2, to drop its prompt dialog, without
 * requesting the service to finish.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

 class EndConsultCancelListener2 implements DialogInterface.OnClickListener {
    final EndConsultClickListener2 parent;

    EndConsultCancelListener2(EndConsultClickListener2 endConsultClickListener) {
        this.parent = endConsultClickListener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        parent.activity.hidePromptDialog();
    }
}
