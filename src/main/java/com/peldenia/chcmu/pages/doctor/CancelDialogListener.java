/*
 * Click listener for the cancel choice of the delete prompt opened by a long press; it reports the
 * click to VdsAgent and only closes the dialog.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogListener implements View.OnClickListener {

    final DoctorItemLongClickListener outer;

    CancelDialogListener(DoctorItemLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        outer.activity.hidePromptDialog();
    }
}
