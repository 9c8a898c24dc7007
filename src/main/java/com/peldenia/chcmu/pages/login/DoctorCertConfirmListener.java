/*
 * Positive-button handler for the submit confirm dialog. It closes the dialog, puts an
 * indeterminate progress dialog on the certification screen, then asks that screen's presenter to
 * start the photo upload.
 */
package com.peldenia.chcmu.pages.login;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;

class DoctorCertConfirmListener implements DialogInterface.OnClickListener {

    final DoctorCertSubmitListener parent;

    DoctorCertConfirmListener(DoctorCertSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        // The progress dialog is stored on the activity rather than kept locally, so it stays
        // reachable after this handler returns.
        parent.activity.progressDialog = DialogUtils.progressIndeterminateDialog(parent.activity);
        parent.activity.presenter.uploadPhoto();
    }
}
