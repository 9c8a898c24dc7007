/*
 * Switch listener that reports each change to the analytics agent, then shows or hides the hours
 * row of PhoneArrangementActivity1. It changes only that row's visibility; the open state is sent
 * to the server only when the user submits.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The hours can be set only while the service is switched on.
 */
class PhoneServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneArrangementActivity1 activity;

    PhoneServiceCheckListener(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        activity.setArrangementChecked(isChecked);
    }
}
