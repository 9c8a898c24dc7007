/*
 * Opens RegistMZXYActivity on a tap, after reporting the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the platform agreement.
 */
class AgreementLinkClickListener implements View.OnClickListener {
    final LoginAndRegisterActivity activity;

    AgreementLinkClickListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The activity is the Intent's context, so the agreement page opens on top of the login
        // screen.
        activity.startActivity(new Intent(activity, RegistMZXYActivity.class));
    }
}
