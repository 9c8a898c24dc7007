package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Confirm button of the friend-verification prompt. Hides the prompt and opens the doctor's
 * information page, where the friend request is sent.
 */
class FriendVerifyConfirmListener implements View.OnClickListener {

    final DoctorChatActivity activity;

    FriendVerifyConfirmListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        activity.clickMyTextViewRight();
    }
}
