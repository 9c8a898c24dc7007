/*
 * Click handler on the registration screen that opens RegistMZXYActivity with a plain start; no
 * result is expected, and the registration screen stays open beneath it.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.login.RegistMZXYActivity;

class RegistMZXYClickListener implements View.OnClickListener {
    final NewRegisterActivity activity;

    RegistMZXYClickListener(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity, RegistMZXYActivity.class);
        activity.startActivity(intent);
    }
}
