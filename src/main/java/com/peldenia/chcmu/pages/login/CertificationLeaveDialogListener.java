/*
 * Dialog button handler that closes the dialog and then triggers the certification activity's back
 * handling through onBackPressed.
 */
package com.peldenia.chcmu.pages.login;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The type Certification leave dialog listener.
 */
class CertificationLeaveDialogListener implements DialogInterface.OnClickListener {

    final DoctorCertificationActivity certificationActivity;

    CertificationLeaveDialogListener(DoctorCertificationActivity certificationActivity) {
        this.certificationActivity = certificationActivity;
    }

    /**
     * The index i of the pressed button is ignored, so any button of this dialog produces the same
     * result.
     */
    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // Dismissing comes first so the dialog is closed before the activity processes the back
        // action.
        dialogInterface.dismiss();
        certificationActivity.onBackPressed();
    }
}
