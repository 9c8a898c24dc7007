/*
 * Retries the hot-circle request when the activity's empty layout is tapped, reporting the click
 * to VdsAgent first; pageIndex is kept, so the same page is requested again.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RetryClickListener implements View.OnClickListener {
    final DoctorCircleListActivity activity;

    RetryClickListener(DoctorCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.loadData();
    }
}
