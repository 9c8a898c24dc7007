package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener for the cancel button on the prompt dialog.
 * Dismisses the prompt dialog.
 */
class ChatPromptDismissListener implements View.OnClickListener {

    final CallPhoneClickListener parent;

    ChatPromptDismissListener(CallPhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel path: hides the dialog without starting either action the confirm listener
        // chooses.
        parent.activity.hidePromptDialog();
    }
}
