/*
 * Click listener that passes the click to VdsAgent and then dismisses the dialog held by
 * TagManagerActivity, so that dialog must already exist when the click arrives.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogClickListener3 implements View.OnClickListener {
    final TagManagerActivity activity;

    DismissDialogClickListener3(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.dialog.dismiss();
    }
}
