/*
 * Opens NewRegisterActivity on a tap, after reporting the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.register.NewRegisterActivity;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // LoginActivity stays in the back stack beneath the registration page.
        activity.startActivity(new Intent(activity, NewRegisterActivity.class));
    }
}
