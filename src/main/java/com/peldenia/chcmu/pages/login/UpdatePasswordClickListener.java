/*
 * Opens SettingUpdatePassWordShow on a tap of the forgot-password link, after reporting the click
 * to VdsAgent.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.userspace.SettingUpdatePassWordShow;

/**
 * 忘记密码: opens the SMS check that leads to a new password.
 */
class UpdatePasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    UpdatePasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The login screen stays underneath, so finishing the password page returns to it.
        activity.startActivity(new Intent(activity, SettingUpdatePassWordShow.class));
    }
}
