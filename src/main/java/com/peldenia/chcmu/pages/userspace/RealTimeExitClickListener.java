/*
 * Dialog button that dismisses its dialog and finishes RealTimePhoneSettingActivity without
 * submitting anything.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RealTimeExitClickListener implements  DialogInterface.OnClickListener {
    private final RealTimePhoneSettingActivity activity;
    RealTimeExitClickListener(RealTimePhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // The dialog is dismissed before finish so it does not outlive its activity.
        dialogInterface.dismiss();
        activity.finish();
    }
}
