/*
 * Dialog button handler that closes the dialog and then sends the certification activity back
 * through onBackPressed.
 */
package com.peldenia.chcmu.pages.login;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The type Certification cancel dialog listener.
 */
class CertificationCancelDialogListener implements DialogInterface.OnClickListener {

    final DoctorCertificationActivity certificationActivity;

    CertificationCancelDialogListener(DoctorCertificationActivity certificationActivity) {
        this.certificationActivity = certificationActivity;
    }

    /**
     * The button index i is not read, so every button of the dialog leads to the same
     * dismiss-then-back sequence.
     */
    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // The dialog is dismissed before onBackPressed runs, so it is not left showing while the
        // activity handles the back action.
        dialogInterface.dismiss();
        certificationActivity.onBackPressed();
    }
}
