/*
 * Closes a dialog shown by LiveListFragment when its button is clicked. The dialog is passed in
 * when the listener is built, so one listener serves exactly one dialog.
 */
package com.peldenia.chcmu.pages.live;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogClickListener implements View.OnClickListener {
    final LiveListFragment fragment;
    final AlertDialog dialog;

    DismissDialogClickListener(LiveListFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dismissing the dialog is all this listener does after VdsAgent sees the click.
        dialog.dismiss();
    }
}
