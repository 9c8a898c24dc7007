package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Confirm button of the real-time settings dialog. It dismisses the dialog, then calls
 * submitOnlineService.
 */
class RealTimeSettingClickListener implements DialogInterface.OnClickListener {
    private final RealTimePhoneSettingActivity activity;

    RealTimeSettingClickListener(RealTimePhoneSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
        activity.submitOnlineService();
    }
}
