/*
 * Dialog button that asks RealPhoneOrderDetailActivity to end the call through endCall. It does
 * not call dismiss on the dialog itself.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrderCancelClickListener implements DialogInterface.OnClickListener {
    private final RealPhoneOrderDetailActivity activity;

    OrderCancelClickListener(RealPhoneOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        activity.endCall();
    }
}
