package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener for the confirm button on the prompt dialog.
 * Picks the activity action by its call type, then hides the dialog.
 */
class ChatStatusConfirmListener implements View.OnClickListener {

    final CallPhoneClickListener parent;

    ChatStatusConfirmListener(CallPhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the exact string "1" takes the agent-info path. Any other value, including null,
        // requests the phone assistant.
        if ("1".equals(parent.activity.returnVisitFlag)) {
            parent.activity.loadAgentInfo();
        } else {
            parent.activity.requestPhoneAssistant();
        }
        // The dialog closes after either branch, so both actions are started before it hides.
        parent.activity.hidePromptDialog();
    }
}
