/*
 * Dialog button that dismisses its dialog and then finishes PhoneServiceSettingActivity without
 * saving anything.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final PhoneServiceSettingActivity activity;

    ExitDialogClickListener(PhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // The dialog is dismissed before finish so it does not stay attached to an activity that
        // is closing.
        dialogInterface.dismiss();
        activity.finish();
    }
}
