/*
 * Click handler on the patient info screen that reports the click and queues a new DescRunnable on
 * the description view, so it runs later from the UI thread's message queue.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RefreshDescClickListener implements View.OnClickListener {
    private final PatientInfoActivity_ activity;

    RefreshDescClickListener(PatientInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.desc.post(activity.new DescRunnable());
    }
}
