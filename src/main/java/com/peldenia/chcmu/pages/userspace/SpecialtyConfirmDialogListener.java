/*
 * Dialog button listener that records the click, dismisses the confirmation dialog and then
 * submits the specialty service info through SpecialtySettingActivity.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SpecialtyConfirmDialogListener implements DialogInterface.OnClickListener {
    final SpecialtySettingActivity specialtyActivity;

    SpecialtyConfirmDialogListener(SpecialtySettingActivity specialtyActivity) {
        this.specialtyActivity = specialtyActivity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The dialog is closed before the submit request starts.
        dialog.dismiss();
        specialtyActivity.submitServiceInfo();
    }
}
