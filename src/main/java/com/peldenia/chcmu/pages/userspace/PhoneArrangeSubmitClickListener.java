/*
 * Submit button of the phone arrangement screen: a click reports to the GrowingIO agent and then
 * submits the arrangement through the activity, as the prompt dialog's confirm button also does.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhoneArrangeSubmitClickListener implements View.OnClickListener {
    final PhoneArrangementActivity1 activity;

    PhoneArrangeSubmitClickListener(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.submitArrangement();
    }
}
