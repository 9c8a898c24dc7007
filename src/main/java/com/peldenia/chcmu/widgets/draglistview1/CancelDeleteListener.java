/*
 * Handles the negative button of the group delete dialog built in
 * DragListAdapter.showDeleteDialog: it passes the click to VdsAgent, then closes the dialog
 * without touching the list, the database or the server.
 */
package com.peldenia.chcmu.widgets.draglistview1;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DragListAdapter adapter;

    CancelDeleteListener(DragListAdapter dragListAdapter) {
        this.adapter = dragListAdapter;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
