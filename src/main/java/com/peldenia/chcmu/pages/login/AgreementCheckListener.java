/*
 * Re-evaluates the login button each time the agreement checkbox changes, after reporting the
 * change to the VdsAgent analytics hook.
 */
package com.peldenia.chcmu.pages.login;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginAndRegisterActivity activity;

    AgreementCheckListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reported first, before the activity reacts to the new state.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        activity.updateLoginButton();
    }
}
