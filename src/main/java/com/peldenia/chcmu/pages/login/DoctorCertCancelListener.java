/*
 * Negative-button handler for the confirm dialog that DoctorCertSubmitListener shows. After
 * reporting the click it only dismisses the dialog, so nothing is uploaded.
 */
package com.peldenia.chcmu.pages.login;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DoctorCertCancelListener implements DialogInterface.OnClickListener {

    final DoctorCertSubmitListener parent;

    DoctorCertCancelListener(DoctorCertSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
