/*
 * Resends the message held by the parent ChatResendClickListener: it sets the message status to 17
 * and redraws the list before calling IMMessageManager.reSendMessage, then hides the prompt
 * dialog.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * Confirm listener for the resend dialog. Re-sends the message through the IM manager
 * and updates the adapter UI.
 */
class ChatResendConfirmListener implements View.OnClickListener {

    final ChatResendClickListener resendListener;

    ChatResendConfirmListener(ChatResendClickListener resendListener) {
        this.resendListener = resendListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The status is changed and the adapter notified before the resend call, so the row
        // already shows the new status when the resend starts.
        resendListener.message.setMsgSendStatus(17);
        resendListener.adapter.notifyDataSetChanged();
        IMMessageManager.getInstance().reSendMessage(resendListener.message);
        ((TitleBarActivity) resendListener.adapter.getContext()).hidePromptDialog();
    }
}
