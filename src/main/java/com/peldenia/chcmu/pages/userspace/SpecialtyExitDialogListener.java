/*
 * Dialog button listener for leaving the specialty setting screen: it records the click, dismisses
 * the dialog and finishes SpecialtySettingActivity without submitting anything.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SpecialtyExitDialogListener implements DialogInterface.OnClickListener {
    final SpecialtySettingActivity specialtyActivity;

    SpecialtyExitDialogListener(SpecialtySettingActivity specialtyActivity) {
        this.specialtyActivity = specialtyActivity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Dismissed before finish, so the dialog does not outlive the activity's window.
        dialog.dismiss();
        specialtyActivity.finish();
    }
}
