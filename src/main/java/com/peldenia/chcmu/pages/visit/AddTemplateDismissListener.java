/*
 * Click handler that closes AddNewTemplateActivity's prompt dialog. It passes the click to the
 * GrowingIO VdsAgent first and then asks the activity to hide the dialog.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 关闭提示框
 */
class AddTemplateDismissListener implements View.OnClickListener {

    final AddNewTemplateActivity activity;

    AddTemplateDismissListener(AddNewTemplateActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
