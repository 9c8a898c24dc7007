/*
 * Hides the tag screen's prompt dialog and closes the screen, without saving any tag changes.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagCancelClickListener implements View.OnClickListener{

    final PatientCaseTagActivity tagActivity;

    TagCancelClickListener(PatientCaseTagActivity act){
        tagActivity = act;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is hidden before finish so it does not outlive the activity.
        tagActivity.hidePromptDialog();
        tagActivity.finish();

    }
}
