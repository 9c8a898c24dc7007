/*
 * Positive-button handler for the accept prompt built in showServiceType.
 */
package com.peldenia.chcmu.pages.answer;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final GrabOrderDetailActivity activity;

    ConfirmClickListener(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The prompt is dismissed before onGrabClick, so it is already gone when the presenter's
        // grab step begins.
        dialog.dismiss();
        activity.presenter.onGrabClick();
    }
}
