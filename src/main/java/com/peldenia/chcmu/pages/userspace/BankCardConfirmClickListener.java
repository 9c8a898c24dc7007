/*
 * Reports the click to the VdsAgent hook and then calls submitBankCard on the bound
 * BankCardConfirmActivity. The listener keeps no state of its own.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BankCardConfirmClickListener implements View.OnClickListener {
    final BankCardConfirmActivity activity;

    BankCardConfirmClickListener(BankCardConfirmActivity bankCardConfirmActivity) {
        this.activity = bankCardConfirmActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.submitBankCard();
    }
}
