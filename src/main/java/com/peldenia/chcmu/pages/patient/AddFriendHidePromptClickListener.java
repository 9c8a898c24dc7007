package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddFriendHidePromptClickListener implements View.OnClickListener {

    final AddFriendForPhoneActivity activity;

    AddFriendHidePromptClickListener(AddFriendForPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Only dismisses the prompt dialog; no request is sent and nothing on the activity changes.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }

}
