/*
 * Click listener that reports the tap to VdsAgent and delegates sending the typed text to
 * GroupChatActivity.sendText.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SendTextClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    SendTextClickListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.sendText();
    }
}
