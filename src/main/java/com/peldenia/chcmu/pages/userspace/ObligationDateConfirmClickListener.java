/*
 * Confirm button of the date chooser dialog. It reports onSpecificDateSelected to the dialog's
 * listener, then dismisses the dialog.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ObligationDateConfirmClickListener implements View.OnClickListener {
    final ObligationDateChoose choose;

    ObligationDateConfirmClickListener(ObligationDateChoose choose) {
        this.choose = choose;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        choose.listener.onSpecificDateSelected();
        choose.dismiss();
    }
}
