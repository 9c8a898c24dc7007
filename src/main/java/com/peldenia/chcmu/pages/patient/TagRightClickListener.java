/*
 * Forwards clicks on the tag screen's title-bar right text to clickMyTextViewRight.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagRightClickListener implements View.OnClickListener {

    final PatientCaseTagActivity tagActivity;

    TagRightClickListener(PatientCaseTagActivity act){
        tagActivity = act;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        tagActivity.clickMyTextViewRight();
    }
}
