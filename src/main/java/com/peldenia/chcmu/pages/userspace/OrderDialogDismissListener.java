/*
 * Dialog button for RealPhoneOrderDetailActivity that only closes its dialog after reporting the
 * click to VdsAgent, with no other action.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrderDialogDismissListener implements DialogInterface.OnClickListener {
    private final RealPhoneOrderDetailActivity activity;

    OrderDialogDismissListener(RealPhoneOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
    }
}
