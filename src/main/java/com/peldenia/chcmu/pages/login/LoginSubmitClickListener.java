/*
 * Submits the trimmed phone number and password to the presenter's login on a tap.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginAndRegisterActivity activity;

    LoginSubmitClickListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Spaces before and after either field are removed before they are sent.
        activity.presenter.login(activity.phoneEdit.getText().toString().trim(), activity.pwdEdit.getText().toString().trim());
    }
}
