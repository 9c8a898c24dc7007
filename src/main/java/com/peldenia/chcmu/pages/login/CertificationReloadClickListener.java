/*
 * Click handler that asks the certification activity's presenter to load its data again, after
 * reporting the click to the analytics agent. Nothing on the activity itself changes here, so any
 * visible feedback depends on what loadData does.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CertificationReloadClickListener implements View.OnClickListener {

    final DoctorCertificationActivity certificationActivity;

    /**
     * Instantiates a new Certification reload click listener.
     *
     * @param certificationActivity the certification activity
     */
    CertificationReloadClickListener(DoctorCertificationActivity certificationActivity) {
        this.certificationActivity = certificationActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        certificationActivity.presenter.loadData();
    }
}
