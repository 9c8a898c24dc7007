/*
 * Dialog button handler that sends the user to the login screen and closes the current activity.
 */
package com.peldenia.chcmu.pages.register;

import android.content.DialogInterface;
import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;

/**
 * 登陆对话框
 */
class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final NewRegisterSuccessActivity activity;

    LoginRedirectDialogListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        Intent intent = new Intent();
        intent.setClass(activity, LoginAndRegisterActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if LoginAndRegisterActivity is already in the task, the
        // activities above it are closed instead of a second copy being stacked on them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing after the start keeps this screen out of the back stack.
        activity.finish();
    }
}
