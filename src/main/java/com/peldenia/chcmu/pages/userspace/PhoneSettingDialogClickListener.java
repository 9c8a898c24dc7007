/*
 * Dialog confirm button that dismisses its dialog and then has PhoneServiceSettingActivity submit
 * its current setting through submitSetting.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhoneSettingDialogClickListener implements DialogInterface.OnClickListener {
    private final PhoneServiceSettingActivity activity;

    PhoneSettingDialogClickListener(PhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // Dismissing first means the dialog is gone before submitSetting runs.
        dialogInterface.dismiss();
        activity.submitSetting();
    }
}
