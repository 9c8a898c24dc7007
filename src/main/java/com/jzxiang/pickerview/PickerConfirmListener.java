package com.jzxiang.pickerview;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Hands the chosen time to the listener and closes the picker.
 */
class PickerConfirmListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    PickerConfirmListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.confirm();
    }
}
