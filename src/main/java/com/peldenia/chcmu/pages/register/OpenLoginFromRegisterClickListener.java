/*
 * Click handler on the register screen that switches to the login screen.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.login.LoginActivity;

class OpenLoginFromRegisterClickListener implements android.view.View.OnClickListener {
    private final NewRegisterActivity newRegisterActivity;

    OpenLoginFromRegisterClickListener(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent(newRegisterActivity, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity is already in the task, every activity above it,
        // including this register screen, is closed and that login screen comes back to the top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        newRegisterActivity.startActivity(intent);
    }

}
