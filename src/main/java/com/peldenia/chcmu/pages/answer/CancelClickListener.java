/*
 * Negative-button handler for the accept prompt built in showServiceType. It only dismisses the
 * dialog and leaves the presenter and the order untouched, so the doctor stays on the detail
 * screen.
 */
package com.peldenia.chcmu.pages.answer;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements DialogInterface.OnClickListener {
    final GrabOrderDetailActivity activity;

    CancelClickListener(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
