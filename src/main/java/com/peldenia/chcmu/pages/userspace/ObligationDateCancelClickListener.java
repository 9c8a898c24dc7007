/*
 * Cancel button of the date chooser dialog. It reports onForeverSelected to the dialog's listener,
 * then dismisses the dialog.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ObligationDateCancelClickListener implements View.OnClickListener {
    final ObligationDateChoose choose;

    ObligationDateCancelClickListener(ObligationDateChoose choose) {
        this.choose = choose;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The callback runs before dismiss, while the dialog is still showing.
        choose.listener.onForeverSelected();
        choose.dismiss();
    }
}
