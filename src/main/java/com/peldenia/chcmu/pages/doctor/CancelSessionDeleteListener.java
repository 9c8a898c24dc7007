/*
 * Handles the "No" button of the delete prompt that RecordLongClickListener opens on
 * DoctorMainFragment3's list. It closes the prompt and clears resultPending, which
 * DoctorChatItemClickListener checks before it opens a chat.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelSessionDeleteListener implements View.OnClickListener {

    final RecordLongClickListener longClickListener;

    CancelSessionDeleteListener(RecordLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        longClickListener.fragment.hidePromptDialog();
        longClickListener.fragment.resultPending = false;
    }
}
