/*
 * Dialog confirm handler that reports the click to VdsAgent, dismisses the dialog, and then passes
 * the fragment's context to the presenter's onConfirm.
 */
package com.peldenia.chcmu.pages.home;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 对话框确认
 */
class OnlineDialogConfirmListener implements DialogInterface.OnClickListener {
    final DTHomeFragmet fragment;

    OnlineDialogConfirmListener(DTHomeFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Dismissing first means the dialog is already gone when onConfirm runs.
        dialog.dismiss();
        fragment.presenter.onConfirm(fragment.getContext());
    }
}
