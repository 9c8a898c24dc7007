/*
 * Confirm button of the prompt dialog on the phone arrangement screen: a click hides the dialog
 * and then submits the arrangement through the activity, the same call the plain submit button
 * makes.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogConfirmClickListener implements View.OnClickListener {
    final PhoneArrangementActivity1 activity;

    DialogConfirmClickListener(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.hidePromptDialog();
        activity.submitArrangement();
    }
}
