/*
 * Opens AddNewTemplateActivity when the bound view is tapped in TemplateSelectActivity, after
 * reporting the click to the VdsAgent instrumentation.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddTemplateClickListener implements View.OnClickListener {
    final TemplateSelectActivity activity;

    AddTemplateClickListener(TemplateSelectActivity paramTemplateSelectActivity) {
        this.activity = paramTemplateSelectActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        // The intent is started through the activity rather than the application context, so no
        // new-task flag is needed.
        Intent localIntent = new Intent(this.activity.getApplicationContext(), AddNewTemplateActivity.class);
        this.activity.startActivity(localIntent);
    }
}
