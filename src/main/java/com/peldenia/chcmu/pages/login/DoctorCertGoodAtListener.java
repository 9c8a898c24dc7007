/*
 * Opens the shared text-editing screen for the user's "good at" text. It passes the title, the
 * number 100, the current value and the user info, and expects the result back under request code
 * 18.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.home.EditTextActivity;

class DoctorCertGoodAtListener implements View.OnClickListener {
    final DoctorCertificationActivity activity;

    DoctorCertGoodAtListener(DoctorCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Request code 18 lets the activity's result handling tell this edit apart from the
        // introduction edit, which uses 19.
        activity.startActivityForResult(EditTextActivity.createIntent(v.getContext(), "我的擅长", 100,
                activity.presenter.getUserInfo().getGoodat(), activity.presenter.getUserInfo()), 18);
    }
}
