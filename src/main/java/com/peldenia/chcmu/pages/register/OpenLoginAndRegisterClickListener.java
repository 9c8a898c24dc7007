/*
 * Click handler on the guide screen that opens the combined login and register screen through
 * LoginAndRegisterActivity.start, with the guide activity as the launching context.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;

class OpenLoginAndRegisterClickListener implements android.view.View.OnClickListener {
    private final NewGuideActivity newGuideActivity;

    OpenLoginAndRegisterClickListener(NewGuideActivity newGuideActivity) {
        this.newGuideActivity = newGuideActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        LoginAndRegisterActivity.start(newGuideActivity);
    }

}
