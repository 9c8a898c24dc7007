/*
 * Closes the chat screen on click: the prompt dialog is hidden first, and then the activity is
 * finished.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
    final DoctorChatActivity activity;

    CloseClickListener(DoctorChatActivity activity) {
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
