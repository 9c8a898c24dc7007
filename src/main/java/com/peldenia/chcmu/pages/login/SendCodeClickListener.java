/*
 * Asks the presenter to send a verification code to the trimmed phone number on a tap.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SendCodeClickListener implements View.OnClickListener {
    final LoginAndRegisterActivity activity;

    SendCodeClickListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The number is trimmed but not checked here; any check happens in the presenter.
        activity.presenter.sendVerifyCode(activity.phoneEdit.getText().toString().trim());
    }
}
