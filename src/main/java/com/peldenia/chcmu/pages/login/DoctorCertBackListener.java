/*
 * Reports the click to the GrowingIO agent, then sends the certification screen through its normal
 * back-press handling, as if the system back key had been pressed.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DoctorCertBackListener implements View.OnClickListener {
    final DoctorCertificationActivity activity;


    DoctorCertBackListener(DoctorCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackPressed();
    }
}
