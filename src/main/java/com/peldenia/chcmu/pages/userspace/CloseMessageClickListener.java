/*
 * Closes the phone arrangement screen by posting message 1 to the activity's handler; in
 * PhoneArrangementHandler, message 1 sets RESULT_OK and finishes.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseMessageClickListener implements View.OnClickListener {
    final PhoneArrangementActivity1 activity;

    CloseMessageClickListener(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The message is queued, so the close runs after this click callback has returned.
        activity.mHandler.sendEmptyMessage(1);
    }
}
