/*
 * Click listener that reports the click to the GrowingIO agent, dismisses the given dialog and
 * opens NewMyServiceActivity from the MainActivity.
 */
package com.peldenia.chcmu.pages;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.userspace.NewMyServiceActivity;

class MainServiceDialogClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final AlertDialog serviceDialog;
    MainServiceDialogClickListener(MainActivity activity, AlertDialog dialog) {
        mainActivity = activity;
        serviceDialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is dismissed first, so it is no longer showing on MainActivity once the new
        // screen is launched.
        serviceDialog.dismiss();
        mainActivity.startActivity(new Intent(mainActivity, NewMyServiceActivity.class));
    }
}
