/*
 * Dialog button on the obligation service setting screen. It only dismisses the dialog and leaves
 * the screen and its settings as they are.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ObligationServiceDismissClickListener implements DialogInterface.OnClickListener {
    final ObligationServiceSettingActivity activity;

    ObligationServiceDismissClickListener(ObligationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
