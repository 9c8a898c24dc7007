package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MultiLineFinishClickListener implements View.OnClickListener {

    final PatientMultiLineInputActivity activity;

    MultiLineFinishClickListener(PatientMultiLineInputActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the input screen without calling save(), so text typed but not saved is not kept.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.finish();
    }

}
