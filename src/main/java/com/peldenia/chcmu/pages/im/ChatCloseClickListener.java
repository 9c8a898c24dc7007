/*
 * Closes the chat screen on click: the VdsAgent hook receives the click first, then the
 * ChatActivity's prompt dialog is hidden before the activity is finished.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener that dismisses the prompt dialog and finishes the activity.
 */
class ChatCloseClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatCloseClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        activity.finish();
    }
}
