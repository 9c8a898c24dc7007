/*
 * Save button listener on AddNewTemplateActivity that hides the prompt dialog and then calls
 * apply.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TemplateSaveClickListener implements View.OnClickListener {
    final AddNewTemplateActivity activity;

    TemplateSaveClickListener(AddNewTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Hiding comes first, so the dialog is already closed when apply runs.
        activity.hidePromptDialog();
        activity.apply();
    }
}
