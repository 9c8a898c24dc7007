/*
 * Cancel action of the resend dialog: it only hides the prompt dialog and leaves the message and
 * its status untouched.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * Cancel listener for the resend dialog. Simply dismisses the dialog.
 */
class ChatResendCancelListener implements View.OnClickListener {

    /**
     * Gives access to the adapter, whose context must be a TitleBarActivity for the cast in
     * onClick to succeed.
     */
    final ChatResendClickListener resendListener;

    ChatResendCancelListener(ChatResendClickListener resendListener) {
        this.resendListener = resendListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ((TitleBarActivity) resendListener.adapter.getContext()).hidePromptDialog();
    }
}
