/*
 * Click handler that closes the hospital selection screen by calling finish() on it. No result is
 * set here, so the caller gets whatever result the activity already holds.
 */
package com.peldenia.chcmu.pages.register;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HospitalFinishClickListener implements android.view.View.OnClickListener {
    private final HospitalSelectActivity hospitalSelectActivity;

    HospitalFinishClickListener(HospitalSelectActivity hospitalSelectActivity) {
        this.hospitalSelectActivity = hospitalSelectActivity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        hospitalSelectActivity.finish();
    }

}
