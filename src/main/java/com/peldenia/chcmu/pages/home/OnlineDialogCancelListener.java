/*
 * Dialog button handler that reports the click to VdsAgent and then only dismisses the dialog,
 * leaving the presenter untouched, unlike OnlineDialogConfirmListener.
 */
package com.peldenia.chcmu.pages.home;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 对话框取消
 */
class OnlineDialogCancelListener implements DialogInterface.OnClickListener {
    final DTHomeFragmet fragment;

    OnlineDialogCancelListener(DTHomeFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
