/*
 * Passes any click on its view to the bound BankCardConfirmActivity's openBankCardChoose, after
 * reporting the click to the VdsAgent hook.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BankCardActionClickListener implements View.OnClickListener {
    final BankCardConfirmActivity activity;

    BankCardActionClickListener(BankCardConfirmActivity bankCardConfirmActivity) {
        this.activity = bankCardConfirmActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent call runs first, so the click is recorded even if the activity call throws.
        VdsAgent.onClick(this, view);
        this.activity.openBankCardChoose();
    }
}
