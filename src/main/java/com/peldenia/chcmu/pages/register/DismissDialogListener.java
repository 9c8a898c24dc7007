/*
 * Dialog button handler that reports the click to VdsAgent and then hides the activity's prompt
 * dialog, leaving the user on the registration form.
 */
package com.peldenia.chcmu.pages.register;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final NewRegisterSuccessActivity activity;

    DismissDialogListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.hidePromptDialog();
    }
}
