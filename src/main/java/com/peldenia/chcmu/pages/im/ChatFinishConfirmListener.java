package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener for the confirm button on the consult completion prompt dialog.
 * Hides the dialog and finishes the activity.
 */
class ChatFinishConfirmListener implements View.OnClickListener {

    final ChatMessageHandler handler;

    ChatFinishConfirmListener(ChatMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog hides first and then the activity closes, because the consult has ended.
        handler.activity.hidePromptDialog();
        handler.activity.finish();
    }
}
