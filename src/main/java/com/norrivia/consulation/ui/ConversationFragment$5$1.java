/*
 * Dialog button listener that passes the click to VdsAgent.onClick and then dismisses the dialog;
 * it keeps no reference to the listener given to its constructor.
 */
package com.norrivia.consulation.ui;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * "Cancel" of the end-consultation dialog: only closes the dialog.
 */
class ConversationFragment$5$1 implements DialogInterface.OnClickListener {
    ConversationFragment$5$1(final ConversationFragment$5 listener) {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
