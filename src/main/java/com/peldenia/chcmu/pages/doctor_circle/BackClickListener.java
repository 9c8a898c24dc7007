/*
 * Routes taps on the toolbar navigation icon of DoctorCircleListActivity to its onBackPressed,
 * after reporting the click to VdsAgent, so the bar's arrow acts like the back key.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
    final DoctorCircleListActivity activity;

    BackClickListener(DoctorCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackPressed();
    }

}
