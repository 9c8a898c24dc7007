/*
 * Click listener that reports the tap to VdsAgent and then delegates to
 * GroupChatActivity.recordVideoWithPermission.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatActionClickListener implements View.OnClickListener {

    final GroupChatActivity activity;

    ChatActionClickListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported before the activity method runs.
        VdsAgent.onClick(this, v);
        activity.recordVideoWithPermission();
    }
}
