/*
 * Click handler that asks the register activity to request an SMS verification code, with no
 * checks of its own before the request.
 */
package com.peldenia.chcmu.pages.register;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NextStepClickListener implements android.view.View.OnClickListener {
    private final NewRegisterActivity newRegisterActivity;

    NextStepClickListener(NewRegisterActivity newRegisterActivity) {
        this.newRegisterActivity = newRegisterActivity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        newRegisterActivity.requestSmsCode();
    }

}
