/*
 * Click handler on the guide screen that launches LoginActivity with an explicit intent. The guide
 * activity is not finished here and stays on the back stack beneath the login screen.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.login.LoginActivity;

class OpenLoginClickListener implements android.view.View.OnClickListener {
    private final NewGuideActivity newGuideActivity;

    OpenLoginClickListener(NewGuideActivity newGuideActivity) {
        this.newGuideActivity = newGuideActivity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        intent.setClass(newGuideActivity, LoginActivity.class);
        newGuideActivity.startActivity(intent);
    }

}
