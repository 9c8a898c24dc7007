/*
 * Click handler for the alert dialog's confirm button: each click is reported to VdsAgent and then
 * dismisses the dialog fragment it was built with.
 */
package com.peldenia.chcmu.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AlertDialogClickListener implements View.OnClickListener {

    final AlertDialogFragment dialog;

    AlertDialogClickListener(AlertDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.dialog.dismiss();
    }

}
