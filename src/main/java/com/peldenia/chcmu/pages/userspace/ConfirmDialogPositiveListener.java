/*
 * Positive button of a confirmation dialog on the phone arrangement screen: a click hides the
 * dialog and then saves the phone schedule, passing true.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmDialogPositiveListener implements View.OnClickListener {
    final PhoneArrangementActivity1 activity;

    ConfirmDialogPositiveListener(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The dialog is hidden before the save starts.
        activity.hidePromptDialog();
        activity.savePhoneSchedule(true);
    }
}
