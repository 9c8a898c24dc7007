/*
 * Shows a confirm/cancel prompt on the hosting TitleBarActivity when tapped; the confirm listener
 * resends the captured message and the cancel listener only hides the prompt.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * Click listener for message resend buttons. Shows a confirmation dialog
 * before re-sending a message.
 */
class ChatResendClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MessageEntity message;

    ChatResendClickListener(MessageAdapter adapter, MessageEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both dialog listeners receive this listener so they can reach the adapter and the
        // message; the adapter's context must be a TitleBarActivity or the cast throws
        // ClassCastException.
        VdsAgent.onClick(this, v);
        ((TitleBarActivity) adapter.getContext()).showPromptDialog(
                "",
                "确认重新发送？",
                "确认",
                "取消",
                new ChatResendConfirmListener(this),
                new ChatResendCancelListener(this)
        );
    }
}
