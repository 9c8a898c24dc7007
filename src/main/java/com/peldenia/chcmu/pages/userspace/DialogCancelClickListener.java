/*
 * Cancel button of the prompt dialog on the phone arrangement screen: a click hides the dialog,
 * unchecks the service check box and updates the service state to "0", with true as the second
 * argument.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogCancelClickListener implements View.OnClickListener {
    final PhoneArrangementActivity1 activity;

    DialogCancelClickListener(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.hidePromptDialog();
        activity.mCheckBox.setChecked(false);
        activity.updateServiceState("0", true);
    }
}
