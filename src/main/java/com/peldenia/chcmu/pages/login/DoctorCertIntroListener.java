/*
 * Opens the shared text-editing screen for the user's introduction. It passes the title, the
 * number 100, the current value and the user info, and expects the result back under request code
 * 19.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.home.EditTextActivity;

class DoctorCertIntroListener implements View.OnClickListener {

    final DoctorCertificationActivity activity;

    DoctorCertIntroListener(DoctorCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Request code 19 keeps this result apart from the "good at" edit, which returns under 18.
        activity.startActivityForResult(EditTextActivity.createIntent(v.getContext(), "我的简介", 100,
                activity.presenter.getUserInfo().getInformation(), activity.presenter.getUserInfo()), 19);
    }
}
