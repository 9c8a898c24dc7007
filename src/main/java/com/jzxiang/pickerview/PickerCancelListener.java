/*
 * Click handler for the cancel text: it reports the click through VdsAgent, then dismisses the
 * dialog without calling the time listener.
 */
package com.jzxiang.pickerview;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Closes the picker without a result.
 */
class PickerCancelListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    PickerCancelListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
    }
}
