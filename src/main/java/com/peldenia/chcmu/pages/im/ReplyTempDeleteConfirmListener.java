/*
 * Confirm button for deleting a reply template: marks the activity as handled and always passes
 * true to setDialogShowing, where the edit confirm passes false for rejected input.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReplyTempDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ReplyTempActivity activity;

    ReplyTempDeleteConfirmListener(ReplyTempActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.handled = true;
        activity.setDialogShowing(dialog, true);
    }
}
