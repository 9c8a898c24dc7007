/*
 * Asks for confirmation before resending a message: a click shows the activity's prompt dialog
 * with confirm and cancel buttons.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.base.TitleBarActivity;

class ResendClickListener implements View.OnClickListener {
    final MessageAdapter2 holder;
    final MessageEntity message;

    ResendClickListener(MessageAdapter2 holder, MessageEntity message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The adapter's context must be a TitleBarActivity for this cast to succeed. Both dialog
        // listeners receive this object, so they can reach the adapter and the message.
        VdsAgent.onClick(this, v);
        ((TitleBarActivity) holder.getContext()).showPromptDialog(
                "",
                "确认重新发送？",
                "确认","取消",
                new ResendMessageListener(this),
                new DismissPromptListener(this));
    }
}
