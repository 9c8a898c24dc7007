/*
 * Click handler that opens the registration success screen from the certification activity with
 * request code 17, so the activity receives that screen's result under that code.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.register.NewRegisterSuccessActivity;

class DoctorCertSuccessListener implements View.OnClickListener {

    final DoctorCertificationActivity activity;

    DoctorCertSuccessListener(DoctorCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.startActivityForResult(NewRegisterSuccessActivity.createIntent(v.getContext()), 17);
    }
}
