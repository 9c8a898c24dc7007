/*
 * Dialog button that dismisses the dialog, then finishes the obligation service setting screen
 * without submitting anything.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ObligationServiceExitClickListener implements DialogInterface.OnClickListener {
    final ObligationServiceSettingActivity activity;

    ObligationServiceExitClickListener(ObligationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        activity.finish();
    }
}
