/*
 * Click listener that reports each click to the GrowingIO agent, then dismisses the AlertDialog
 * passed to its constructor.
 */
package com.peldenia.chcmu.pages;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogDismissClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final AlertDialog serviceDialog;
    DialogDismissClickListener(MainActivity activity, AlertDialog dialog) {
        mainActivity = activity;
        serviceDialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Logs the click with the analytics agent before any other handling.
        VdsAgent.onClick(this, v);
        serviceDialog.dismiss();
    }
}
