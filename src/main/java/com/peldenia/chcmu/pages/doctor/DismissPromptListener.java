/*
 * Click handler that reaches the activity through a DeleteItemClickListener and only hides its
 * prompt dialog.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissPromptListener implements View.OnClickListener {
    final DeleteItemClickListener adapter;

    DismissPromptListener(DeleteItemClickListener listener) {
        adapter = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // No request is made here. The click just closes the dialog.
        adapter.activity.hidePromptDialog();
    }
}
